package app.base.ui.widget.scroll.titlebar;

/**
 * Clicks on TitleBar's back button, title and right text.
 */
public interface TitleBarListener {
    /**
     * Implementers get all three callbacks; there are no default methods.
     */
    void onBackClick();

    void onTitleClick();

    void onRightTextClick();
}
