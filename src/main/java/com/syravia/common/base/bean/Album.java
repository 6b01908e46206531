/*
 * Album record that Gson fills from server JSON by the SerializedName keys and the ORM stores in
 * the album table under the Column names. Identity is the server id alone, so equals and hashCode
 * let list and set lookups match copies of one album whatever their other fields or local row key
 * hold.
 */
package com.syravia.common.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;

import com.google.gson.annotations.SerializedName;
import com.core.base.db.orm.annotation.Column;
import com.core.base.db.orm.annotation.Ignore;
import com.core.base.db.orm.annotation.PrimaryKey;
import com.core.base.db.orm.annotation.Table;

/**
 * Describe:播放的相册实体类
 */
@Table(name = "album")
@Keep
public class Album implements Serializable {

    /**
     * Kept fixed so that serialized albums still deserialize after fields change, as long as this
     * value stays the same.
     */
    public static final long serialVersionUID = 2747203980640705903L;
    /**
     * 物理主键
     */
    @PrimaryKey(columnName = "_id", isAutoGenerate = true)
    @SerializedName("_id")
    public long dbId;

    /**
     * Server-side album id, stored as album_id; this is the only field that equality uses.
     */
    @SerializedName("id")
    @Column(columnName = "album_id")
    public long id;

    @SerializedName("name")
    @Column(columnName = "name")
    public String name;

    /**
     * 专辑简介
     */
    @SerializedName("intro")
    @Column(columnName = "intro")
    public String intro;

    /**
     * 标签
     */
    @SerializedName("tags")
    public String tags;

    @Column(columnName = "coverUrl")
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("author")
    @Column(columnName = "author")
    public String author;




    @SerializedName("isVip")
    @Column(columnName = "isVip")
    public boolean isVip;
    @SerializedName("status")
    public int status;
    @SerializedName("productionNum")
    @Column(columnName = "productionNum")
    public long productionNum;

    @SerializedName("updateTime")
    @Column(columnName = "updateTime")
    public long updateTime;

    @SerializedName("createTime")
    @Column(columnName = "createTime")
    public long createTime;


    /**
     * 点赞数
     */
    @SerializedName("likeCount")
    @Column(columnName = "likeCount")
    public long likeCount;

    /**
     * 收藏数
     */
    @SerializedName("collectCount")
    @Column(columnName = "collectCount")
    public long collectCount;

    /**
     * 专辑创建用户id
     */
    @SerializedName("authorId")
    @Column(columnName = "authorId")
    public String authorId;

    /**
     * 是否在播放列表里选中
     */
    @Ignore
    public transient boolean isChecked;

    @SerializedName("isLargeScale")
    public int isLargeScale;

    /**
     * 搜索发现封面播放url
     */
    @SerializedName("hotSearchCover")
    @Column(columnName = "hotSearchCover")
    public String hotSearchCover;

    /**
     * 搜索发现热词
     */
    @SerializedName("hotSearchWord")
    @Column(columnName = "hotSearchWord")
    public String hotSearchWord;

    /**
     * 热度
     */
    @SerializedName("popularity")
    @Column(columnName = "popularity")
    public long popularity;

    /**
     * 下载、分享等，相册禁用
     */
    @SerializedName("forbidAlbumScene")
    @Column(columnName = "forbidAlbumScene")
    public int forbidAlbumScene;

    /**
     * 搜索场景
     */
    @SerializedName("forbidSearchScene")
    @Column(columnName = "forbidSearchScene")
    public int forbidSearchScene;

    /**
     * The category list is kept as one string column and is not parsed here.
     */
    @SerializedName("categoryList")
    @Column(columnName = "categoryList")
    public String categoryList;

    /**
     * Two albums are equal when their id values match; dbId, name and every other field are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Album)) {
            return false;
        }
        Album album = (Album) obj;

        return id == album.id;
    }

    @Override
    public int hashCode() {

        // Boxes id into a one-element array, which gives 31 plus the Long hash; for example, id 5
        // gives 31 + 5 = 36 for every album with that id.
        return Arrays.hashCode(new Object[]{id});
    }
}
