/*
 * String constants grouping channel identifiers and screen mode names, kept in nested classes with
 * no state or behaviour.
 */
package app.web.option;

public class WebOptions {
  public static class ChannelId {
    /**搜图神器*/
    public static final String SOUTUSHENQI = "soutushenqi_android";
    /**元气壁纸*/
    public static final String YUANQIBIZHI = "yuanqibizhi_android";
    /**元气贴贴*/
    public static final String YUANQITIETIE = "yuanqitietie_android";
    /**
     * Follows the same lowercase name plus "_android" pattern as the other channel ids.
     */
    public static final String JZXZ = "jzxz_android";
  }
  public static class ScreenMode {
    public static final String FULL_SCREEN = "fullScreen";
    public static final String OUT_SIDE = "outSide";
    public static final String FORCE_OUT_SIDE = "forceOutSide";
    /**隐藏掉顶部工具栏*/
    public static final String HIDE_TOOLBAR = "hideToolbar";
  }
}
