/*
 * Holds media fields as public members tied to JSON keys by Gson @SerializedName, and implements
 * most MediaItem accessors as plain reads and writes of those fields. Two getters derive their
 * result instead: getTags parses the tagList JSON text with fastjson, and getThumbUrl passes the
 * stored URL through ImageUrlUtils.toThumbnailUrl. The selection, favorite and large-scale
 * accessors are left to subclasses such as MediaItemImpl.
 */
package app.data.media;

import com.alibaba.fastjson.JSON;
import com.syravia.common.base.bean.UploaderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import app.image.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;

public abstract class MediaItemBase implements Serializable, MediaItem {

    @SerializedName("id")
    public long id;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("type")
    public int type;
    @SerializedName("size")
    public long size;
    @SerializedName("title")
    public String title;
    @SerializedName("detailInfo")
    public String detailInfo;
    /**
     * Kept apart from tagList; the tag getters in this class read tagList, not this field.
     */
    @SerializedName("tags")
    public String tags;
    @SerializedName("category")
    public String category;
    @SerializedName("source")
    public String source;
    @SerializedName("createAuthor")
    public String createAuthor;
    @SerializedName("uploadAuthor")
    public String uploadAuthor;
    @SerializedName("copyrightInfo")
    public String copyrightInfo;
    /**
     * Read and written through getLargeScale and setLargeScale, which subclasses implement. It is
     * stored as an int code, not a boolean.
     */
    @SerializedName("isLargeScale")
    public int isLargeScale;
    /**
     * JSON array text such as ["sky","sea"]. getTags parses it, and MediaParamsBuilder sends it
     * unparsed under the key tags.
     */
    @SerializedName("tagList")
    public String tagList;
    @SerializedName("largeUrl")
    public String largeUrl;
    /**
     * Stored as received; getThumbUrl returns the ImageUrlUtils.toThumbnailUrl form of it, not
     * this raw value.
     */
    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("updateTime")
    public long updateTime;
    @SerializedName("likeCount")
    public long likeCount;
    @SerializedName("collectCount")
    public long collectCount;
    @SerializedName("commentCount")
    public long commentCount;
    @SerializedName("heat")
    public long heat;
    @SerializedName("reportCount")
    public long reportCount;

    public int sizeType;
    public UploaderInfo uploaderInfo;
    public long viewCount;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getSizeType(){
        return sizeType;
    }

    /**
     * Not part of MediaItem, so callers that hold only the interface cannot change sizeType.
     */
    public void setSizeType(int sizeType){
        this.sizeType = sizeType;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getDetailInfo() {
        return detailInfo;
    }

    @Override
    public void setDetailInfo(String detailInfo){
        this.detailInfo = detailInfo;
    }

    @Override
    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    @Override
    public void setCopyrightInfo(String copyrightInfo){
        this.copyrightInfo = copyrightInfo;
    }

    @Override
    public String getCreateAuthor() {
        return createAuthor;
    }

    @Override
    public void setCreateAuthor(String createAuthor){
        this.createAuthor = createAuthor;
    }

    @Override
    public String getUploadAuthor() {
        return uploadAuthor;
    }

    @Override
    public void setUploadAuthor(String uploadAuthor){
        this.uploadAuthor = uploadAuthor;
    }

    @Override
    public String getTagList() {
        return tagList;
    }

    @Override
    public String getLargeUrl() {
        return largeUrl;
    }


    /**
     * Parses tagList on every call, so the list is rebuilt each time and edits to it are not
     * written back. A null or empty tagList gives an empty list, and so does text that fastjson
     * fails to parse, after the stack trace is printed. For example, ["sky","sea"] gives the list
     * sky, sea.
     */
    @Override
    public List<String> getTags() {
        if(StringUtils.isEmpty(tagList)){
            return new ArrayList<>();
        }else {
            List<String> list = null;
            try {
                list = JSON.parseArray(tagList, String.class);
            } catch (Exception e) {
                list = new ArrayList<>();
                e.printStackTrace();
            }
            return list;
        }
    }

    @Override
    public long getReportCount() {
        return reportCount;
    }

    @Override
    public String getThumbUrl() {
        // Converts on every read, so MediaParamsBuilder sends the converted URL under the key
        // thumbUrl.
        return ImageUrlUtils.toThumbnailUrl(thumbUrl);
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public UploaderInfo getUploaderInfo() {
        return uploaderInfo;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getHeat() {
        return heat;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void setUploaderInfo(UploaderInfo uploaderInfo) {
        this.uploaderInfo = uploaderInfo;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public long getViewCount() {
        return viewCount;
    }

    @Override
    public long getLikeCount() {
        return likeCount;
    }

    @Override
    public long getCollectCount() {
        return collectCount;
    }

    @Override
    public long getCommentCount() {
        return commentCount;
    }

}
