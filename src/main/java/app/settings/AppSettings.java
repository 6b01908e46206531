/*
 * A serializable settings bean that the server sends as JSON. Each field is bound to its JSON key
 * through @SerializedName, so the wire name can differ from the Java name; for example
 * "pay_channel_list" fills payChannelList. A field with an initializer keeps that value when the
 * object is built by its constructor and the key is missing. The two duration getters replace an
 * unset or non-positive value with a 90-day default.
 */
package app.settings;

import com.syravia.common.base.config.DownloadApkData;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AppSettings implements Serializable {
    public static final long serialFid = 1216677033151053480L;

    /**
     * 90 days in milliseconds. 90*24*60*60 is 7,776,000 seconds, computed as an int. The 1000L
     * then turns the last multiplication into a long, giving 7,776,000,000 ms. That result is
     * larger than the int maximum of about 2.1 billion.
     */
    public static final long DEFAULT_SLEEP_MAX_MS = 90 * 24 * 60 * 60 * 1000L;

    /**
     * The same 90-day span, used by getModifyPhoneMinTime as its fallback.
     */
    public static final long DEFAULT_MODIFY_MIN_MS = 90 * 24 * 60 * 60 * 1000L;

    @SerializedName("qqFriendQRCodeUrl")
    public String qqFriendQrCodeUrl;

    @SerializedName("weiDianQRCodeUrl")
    public String weiDianQrCodeUrl;

    @SerializedName("wallpaperApp")
    public DownloadApkData wallpaperApp;

    /**
     * Raw server value in milliseconds. Read it through getModifyPhoneMinTime, which uses the
     * default when the value is 0 or less.
     */
    @SerializedName("modifyPhoneMinTime")
    public long modifyPhoneMinTime;

    /**
     * Raw server value in milliseconds. Read it through getDeviceSleepMaxTime, which uses the
     * default when the value is 0 or less.
     */
    @SerializedName("deviceSleepMaxTime")
    public long deviceSleepMaxTime;

    @SerializedName("loginPageBgUrl")
    public String loginPageBgUrl;

    @SerializedName("pay_channel_list")
    public String payChannelList;

    @SerializedName("devote_channel_list")
    public String devoteChannelList;

    @SerializedName("vipFunctionIntro")
    public String vipFunctionIntro;

    @SerializedName("teamIntro")
    public String teamIntro;

    @SerializedName("aliPayQRCodeUrl")
    public String aliPayQrCodeUrl;

    @SerializedName("vipFunctionUrl")
    public String vipFunctionUrl;

    @SerializedName("weixinDevoteQRCodeUrl")
    public String weixinDevoteQrCodeUrl;

    @SerializedName("weixinFriendQRCodeUrl")
    public String weixinFriendQrCodeUrl;

    @SerializedName("qqName")
    public String qqName;

    @SerializedName("qqDevoteQRCodeUrl")
    public String qqDevoteQrCodeUrl;

    @SerializedName("developPlan")
    public String developPlan = "开发者还在规划中，敬请期待~";

    /**
     * Built-in guide text with four numbered sections. "\n" breaks lines, and "\t" indents each
     * FAQ answer under its question.
     */
    @SerializedName("activateGuideContent")
    public String activateGuideContent = "一：购买激活码\n" +
            "通过前一页面提供的购买渠道（微信/支付宝/QQ）购买需要时限的激活码。\n\n" +
            "二：会员注册\n" +
            "在侧滑菜单-个人中心页面点击进入注册页面，输入激活码和手机号+密码完成会员账号注册，注册成功后即已是我们大家庭成员，可享受会员功能。\n\n" +
            "三：查看会员信息\n" +
            "在侧滑菜单-个人中心-会员信息里可以查看自己的会员期限，并支持点击继续激活码续期\n\n" +
            "四：常见问题\n\n" +
            "1：购买的会员期限到后，会员账号还可以继续登录使用吗？\n" +
            "\t会员期限到期后，会员账号还可以正常登录，只是会员功能无法继续使用，需要重新购买激活码续期后继续使用会员功能\n\n" +
            "2：一个会员账号可以在多个设备上登录吗？\n" +
            "\t一个会员账号可同时在两个设备上登录使用（满足手机+平板需求），如果超出两个设备登录账号，会在新设备登录时通过短信验证码的方式引导重新绑定新设备，即可在新设备继续登录使用。";

    /**
     * This and the other enable flags start as true, so each channel stays on unless the server
     * JSON sends false for it.
     */
    @SerializedName("aliPayVipEnable")
    public boolean aliPayVipEnable = true;

    @SerializedName("aliPayFastDevoteEnable")
    public boolean aliPayFastDevoteEnable = true;

    @SerializedName("aliPayFastVipEnable")
    public boolean aliPayFastVipEnable = true;

    @SerializedName("aliPayName")
    public String aliPayName = "示例收款人";

    @SerializedName("aliPayAccountCode")
    public String aliPayAccountCode = "payee@mail.example";

    @SerializedName("aliPayFastIntentUrl")
    public String aliPayFastIntentUrl = "intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3a%2f%2fqr.alipay.com%2fPAYEE_QR_CODE%3F_s%3Dweb-other&_t=1472443966571#Intent;scheme=alipayqr;package=com.eg.android.AlipayGphone;end";

    @SerializedName("weixinEnable")
    public boolean weixinEnable = true;

    @SerializedName("weixinName")
    public String weixinName = "wx_sample_account";

    @SerializedName("qqEnable")
    public boolean qqEnable = true;

    @SerializedName("qqAccountCode")
    public String qqAccountCode = "100000001";

    @SerializedName("weiDianEnable")
    public boolean weiDianEnable = true;

    @SerializedName("duiTangUrlReplaceSwitch")
    public boolean duiTangUrlReplaceSwitch = true;

    /**
     * Example: a missing key or 0 returns 7,776,000,000, and -5 also returns the default. A value
     * of 3,600,000 is returned unchanged.
     */
    public long getDeviceSleepMaxTime() {
        return deviceSleepMaxTime <= 0 ? DEFAULT_SLEEP_MAX_MS : deviceSleepMaxTime;
    }

    /**
     * Same fallback rule as getDeviceSleepMaxTime, applied to modifyPhoneMinTime.
     */
    public long getModifyPhoneMinTime() {
        return modifyPhoneMinTime <= 0 ? DEFAULT_MODIFY_MIN_MS : modifyPhoneMinTime;
    }
}
