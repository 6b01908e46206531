/*
 * Contract for one media entry: its size, text metadata, counters, uploader and two UI flags.
 * MediaParamsBuilder reads items only through these getters, and the interface extends
 * Serializable so implementations can go through Java serialization.
 */
package app.data.media;

import com.syravia.common.base.bean.UploaderInfo;

import java.io.Serializable;
import java.util.List;

public interface MediaItem extends Serializable{
    long getId();
    long getSize();
    int getType();
    int getWidth();
    int getHeight();
    int getSizeType();
    String getTitle();
    String getSource();
    String getThumbUrl();
    String getLargeUrl();
    long getHeat();
    long getCreateTime();
    long getUpdateTime();
    long getLikeCount();
    long getCollectCount();
    long getCommentCount();
    long getViewCount();
    String getCategory();
    /**
     * getTags returns the parsed list, while getTagList returns the raw string it comes from. Only
     * that raw string reaches the request parameters.
     */
    List<String> getTags();
    String getTagList();
    long getReportCount();
    String getUploadAuthor();
    String getCopyrightInfo();
    String getDetailInfo();
    String getCreateAuthor();
    UploaderInfo getUploaderInfo();

    void setHeight(int height);
    void setLargeScale(int large);
    void setUploaderInfo(UploaderInfo uploaderInfo);
    void setSize(long size);
    void setTitle(String title);
    void setSource(String source);
    void setWidth(int width);
    void setCategory(String category);
    void setDetailInfo(String detailInfo);
    void setCreateAuthor(String createAuthor);
    void setUploadAuthor(String uploadAuthor);
    void setCopyrightInfo(String copyrightInfo);
    void setSelected(boolean select);
    void setFavorite(boolean favorite);

    boolean isSelected();
    boolean isFavorite();
    int getLargeScale();
}
