package app.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Resets each page before onTransform: off-screen pages are hidden and, unless
 * isTransformEnabled, every page is held in place over the current one so only the transform
 * moves it.
 */
public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {

    public abstract void onTransform(View view, float position);

    public boolean isTransformEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isTransformEnabled() ? 0f : -page.getWidth() * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }
}
