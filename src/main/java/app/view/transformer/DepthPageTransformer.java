/*
 * Makes pages beside the current one slightly smaller and dimmer, scaling from 1 at the centre to
 * 0.95 one page away and fading toward MIN_ALPHA.
 */
package app.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;
import app.ui.scroll.SafeViewPager;

/**
 * 指示前一页与下一页
 * Depth transform mode
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public SafeViewPager viewPager;
    public static final float MIN_SCALE = 0.95f;
	public static final float MIN_ALPHA = 0.6f;
	
    public DepthPageTransformer(SafeViewPager viewPager) {
        this.viewPager = viewPager;
        // Building the transformer changes the pager itself: three pages are kept on each side,
        // with a 10dp gap between pages.
        this.viewPager.setOffscreenPageLimit(1 + 2);
        this.viewPager.setPageMargin(AppUtils.dpToPx(10));
    }

    @Override
    public void transformPage(View view, float position) {
    		if (position < -1 || position > 1) {
    		        if (position >= -2 && position < -1 || position > 1 && position <= 2) {
    		            view.setAlpha(MIN_ALPHA);
    		        }
    		        view.setScaleX(MIN_SCALE);
    		        view.setScaleY(MIN_SCALE);
    		}else if (position <= 1) {
    		        if (position <= 0) {
                    float scaleValue = 1 + 0.05f * position;
                    view.setScaleX(scaleValue);
                    view.setScaleY(scaleValue);
                    // Alpha reaches the MIN_ALPHA floor half a page out. Position -0.3 gives 0.7,
                    // while -0.5 already gives 0.6, at scale 0.975.
                    view.setAlpha(Math.max(MIN_ALPHA, position + 1));
                }else {
                    float scaleValue = 1 - 0.05f * position;
                    view.setScaleX(scaleValue);
                    view.setScaleY(scaleValue);
                    view.setAlpha(Math.max(MIN_ALPHA, 1 - position));
                }
    		}
    }

    public void transformPageNone(View view, float position) {
    }
}
