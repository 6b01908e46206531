/*
 * Message for the donation-plan page, carrying one flag that asks it to hide its app bar layout.
 */
package com.syravia.common.vip.api.bean;

import androidx.annotation.Keep;

/**
 * VIP 会员：捐赠计划页面传递消息
 */
@Keep
public class DevotePlanMessage {

    public boolean needHideAppbarLayout;

    public DevotePlanMessage(boolean needHideAppbarLayout) {
        this.needHideAppbarLayout = needHideAppbarLayout;
    }
}
