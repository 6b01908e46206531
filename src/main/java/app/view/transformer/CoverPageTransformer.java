/*
 * Stacks ViewPager pages like a deck of cards. Pages to the right are pulled back over the current
 * one, shrunk and put lower in z-order, while the page leaving to the left tilts and fades. The
 * offscreen page limit is read once in the constructor, so a later change on the pager is not seen
 * here.
 */
package app.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.util.AppUtils;

public class CoverPageTransformer implements ViewPager.PageTransformer {

    public static final float SCALE = 0.8f;
    public ViewPager viewPager;

    public int offscreenPageLimit;
    public CoverPageTransformer(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        this.offscreenPageLimit = viewPager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 显示缩放比例的一半
        float pagePaddingHalf = (viewPager.getWidth() - viewPager.getWidth() * SCALE) / 2;
        // 第一个View的偏移量
        float firstOffsetX = pagePaddingHalf / offscreenPageLimit + AppUtils.dpToPx(15);
        if (position >= offscreenPageLimit || position <= -1) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }
        if (position >=0){
            // 根据位置速率偏移
            page.setTranslationX((firstOffsetX - page.getWidth()) * position);
        }

        if (position > -1 && position < 0) {
            // 往左滑动
            page.setRotation(30 * position);
            page.setAlpha(position * position * position + 1);
        } else if (position > offscreenPageLimit - 1) {
            // 往前滑动
            page.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            page.setRotation(0);
            page.setAlpha(1);
        }
        if (position == 0) {
            page.setScaleX(SCALE);
            page.setScaleY(SCALE);
        } else {
            // 保证缩放比例递减
            float scale = Math.min(SCALE - 0.1f * position, SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        String pagePosition = (String) page.getTag();
        ViewCompat.setTranslationZ(page,  5*(offscreenPageLimit - position));
    }

}
