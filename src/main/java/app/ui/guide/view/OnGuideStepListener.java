/*
 * Callback GuideView invokes on the first two guide advances only.
 */
package app.ui.guide.view;

/**
 * 引导切换到下一步时的回调接口
 */
public interface OnGuideStepListener {

    public void onGuideStep();
}
