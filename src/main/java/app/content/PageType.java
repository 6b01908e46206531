/*
 * Lists the kinds of page the app can open, some with Chinese notes on what each is. The constants
 * carry no fields or behaviour, so other code tells them apart by identity or ordinal. Inserting a
 * constant shifts the ordinals of every constant after it.
 */
package app.content;

import java.io.Serializable;

/**
 * 页面类型
 */
public enum PageType implements Serializable {

    DEVELOP_PLAN,                               // 开发计划

    DEVOTE,                                     // 赞助

    PAY_ORDER,                                  // 交易记录列表

    PAY_ORDER_DETAIL,                           // 交易记录详情

    FAST_WALLPAPER_SETTINGS_PAGE,               // 快速桌面壁纸设置

    LOCAL_WALL_PAPER_LIST,                      // 本地壁纸列表

    DESKTOP_DATE_PAPER_SETTINGS_PAGE,

    LOCAL_DATE_PAPER_LIST,

    LOCAL_TEXT_LIST,

    LOCAL_LIVE_WALLPAPER,                       // 本地动态壁纸

    HISTORY_WALL_PAPER,

    INTRODUCE_VIP,                              // 高级功能说明

    INTRODUCE_COPY_RIGHT,                       // 版权说明

    INTRODUCE_DEVOTE,                           // 赞助说明

    INTRODUCE_APP_WIDGET,                       // 桌面小部件功能说明

    INTRODUCE_NETWORK_HELP,

    HISTORY_DATA_PAPER,
}
