/*
 * Flattens a MediaItem into a HashMap of string keys and values. An entry is added only when a
 * numeric field is positive or a string field is non-empty, so unset values are left out instead
 * of being sent as 0 or empty text. Null input returns null, not an empty map.
 */
package app.data.media;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MediaParamsBuilder {

    public static Map<String,String> toParamsMap(MediaItem mediaItem){
        if(mediaItem == null){
            return null;
        }

        Map<String,String> map = new HashMap<>();
        // id is tested with >= 0, unlike the other numbers, so an id of 0 is still sent while a
        // width of 0 is dropped.
        if(mediaItem.getId() >= 0){
            map.put("id",String.valueOf(mediaItem.getId()));
        }
        if(mediaItem.getWidth() > 0){
            map.put("width",String.valueOf(mediaItem.getWidth()));
        }
        if(mediaItem.getHeight() > 0){
            map.put("height",String.valueOf(mediaItem.getHeight()));
        }
        if(mediaItem.getType() > 0){
            map.put("type",String.valueOf(mediaItem.getType()));
        }
        if(mediaItem.getSizeType() > 0){
            map.put("sizeType",String.valueOf(mediaItem.getSizeType()));
        }
        if(mediaItem.getSize() > 0){
            map.put("size",String.valueOf(mediaItem.getSize()));
        }
        // TextUtils.isEmpty treats null and "" alike, so a null title is skipped without a
        // separate null check.
        if(!TextUtils.isEmpty(mediaItem.getTitle())){
            map.put("title",mediaItem.getTitle());
        }

        if(!TextUtils.isEmpty(mediaItem.getDetailInfo())){
            map.put("detailInfo",mediaItem.getDetailInfo());
        }

        // The raw JSON text from getTagList goes out under the key tags, not tagList, for example
        // tags=["sky","sea"].
        if(!TextUtils.isEmpty(mediaItem.getTagList())){
            map.put("tags",mediaItem.getTagList());
        }
        if(!TextUtils.isEmpty(mediaItem.getCategory())){
            map.put("category",mediaItem.getCategory());
        }
        if(!TextUtils.isEmpty(mediaItem.getSource())){
            map.put("source",mediaItem.getSource());
        }
        if(!TextUtils.isEmpty(mediaItem.getCreateAuthor())){
            map.put("createAuthor",mediaItem.getCreateAuthor());
        }
        if(!TextUtils.isEmpty(mediaItem.getUploadAuthor())){
            map.put("uploadAuthor",mediaItem.getUploadAuthor());
        }

        if(!TextUtils.isEmpty(mediaItem.getCopyrightInfo())){
            map.put("copyrightInfo",mediaItem.getCopyrightInfo());
        }


        if(mediaItem.getLikeCount() > 0){
            map.put("likeCount",String.valueOf(mediaItem.getLikeCount()));
        }

        if(mediaItem.getCollectCount() > 0){
            map.put("collectCount",String.valueOf(mediaItem.getCollectCount()));
        }
        if(mediaItem.getCommentCount() > 0){
            map.put("commentCount",String.valueOf(mediaItem.getCommentCount()));
        }

        if(mediaItem.getHeat() > 0){
            map.put("heat",String.valueOf(mediaItem.getHeat()));
        }
        if(mediaItem.getReportCount() > 0){
            map.put("reportCount",String.valueOf(mediaItem.getReportCount()));
        }

        if(!TextUtils.isEmpty(mediaItem.getLargeUrl())){
            map.put("largeUrl",mediaItem.getLargeUrl());
        }
        // getThumbUrl returns the URL converted by ImageUrlUtils, so the stored thumbUrl field
        // itself is not what is sent.
        if(!TextUtils.isEmpty(mediaItem.getThumbUrl())){
            map.put("thumbUrl",mediaItem.getThumbUrl());
        }

        // Not copied into the map: updateTime, viewCount, uploaderInfo, the large-scale code, and
        // the selection and favorite flags.
        if(mediaItem.getCreateTime() > 0){
            map.put("createTime",String.valueOf(mediaItem.getCreateTime()));
        }

        // Key order is undefined because the map is a HashMap.
        return map;
    }
}
