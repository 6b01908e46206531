// Stand-in for the Umeng share SDK, which no registry serves: the platforms the share targets name.
package com.umeng.socialize.bean;

/**
 * Umeng's own enum names many more platforms.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
