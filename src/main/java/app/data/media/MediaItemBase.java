package app.data.media;

import com.syravia.common.base.bean.UploaderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import app.image.ImageUrlUtils;
import u2c6.u2bd.u2bc.u2bb;
import u2c6.u2bf.u2bc.uff9euff9e.u2bd_2;

/**
 * Shared serializable fields for a media item; fields with a key annotation map to the named keys,
 * while sizeType, uploaderInfo and viewCount have none and are set locally.
 */
public abstract class MediaItemBase implements Serializable, MediaItem {

    @u2bd_2("id")
    public long id;
    @u2bd_2("width")
    public int width;
    @u2bd_2("height")
    public int height;
    @u2bd_2("type")
    public int type;
    @u2bd_2("size")
    public long size;
    @u2bd_2("title")
    public String title;
    @u2bd_2("detailInfo")
    public String detailInfo;
    /**
     * The tags key fills this field, while getTags parses tagList instead.
     */
    @u2bd_2("tags")
    public String tags;
    @u2bd_2("category")
    public String category;
    @u2bd_2("source")
    public String source;
    @u2bd_2("createAuthor")
    public String createAuthor;
    @u2bd_2("uploadAuthor")
    public String uploadAuthor;
    @u2bd_2("copyrightInfo")
    public String copyrightInfo;
    @u2bd_2("isLargeScale")
    public int isLargeScale;
    /**
     * Holds a serialized string list; getTags parses it on each call.
     */
    @u2bd_2("tagList")
    public String tagList;
    @u2bd_2("largeUrl")
    public String largeUrl;
    @u2bd_2("thumbUrl")
    public String thumbUrl;
    @u2bd_2("createTime")
    public long createTime;
    @u2bd_2("updateTime")
    public long updateTime;
    @u2bd_2("likeCount")
    public long likeCount;
    @u2bd_2("collectCount")
    public long collectCount;
    @u2bd_2("commentCount")
    public long commentCount;
    @u2bd_2("heat")
    public long heat;
    @u2bd_2("reportCount")
    public long reportCount;

    /**
     * No key annotation: this value is set locally through setSizeType.
     */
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
     * Never returns null: an empty tagList, or one that fails to parse, gives a new empty list.
     */
    @Override
    public List<String> getTags() {
        if(StringUtils.isEmpty(tagList)){
            return new ArrayList<>();
        }else {
            List<String> list = null;
            try {
                list = u2bb.ʻ(tagList, String.class);
            } catch (Exception e) {
                // A parse failure is logged and swallowed so callers get an empty list, never an
                // exception.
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

    /**
     * Returns the stored URL passed through ImageUrlUtils.toThumbnailUrl, not the raw field.
     */
    @Override
    public String getThumbUrl() {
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
