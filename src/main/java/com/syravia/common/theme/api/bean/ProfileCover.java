package com.syravia.common.theme.api.bean;

import cn.bmob.v3.BmobObject;

/**
 * A row of the ProfileCover cloud table: an image cover, or (justThemeColor) a plain fill in the
 * theme colour.
 */
public class ProfileCover extends BmobObject {

    public String coverUrl;
    public boolean justThemeColor;

    public ProfileCover() {
    }

    /**
     * Used for the picker's leading plain-fill entry; coverUrl stays null.
     */
    public ProfileCover(boolean justThemeColor) {
        this.justThemeColor = justThemeColor;
    }
}
