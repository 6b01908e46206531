/*
 * Callback GuideView invokes on every tap at the final stage.
 */
package app.ui.guide.view;

/**
 * 这个 接口的作用是隐藏这个引导页
 */
public interface OnHideListener {

    public void onHide();
}
