/*
 * Holds the title, text, image and target link of a notice dialog, with public fields plus getters
 * for title, desc, imageUrl, targetUrl and key.
 */
package com.syravia.common.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DialogNoticeData implements Serializable {
    public String title;
    public String desc;
    public String imageUrl;
    public String targetUrl;
    public String key;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }


    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
