/*
 * Shared animation helpers: two linear interpolation functions for int and float values, a set of
 * reusable Interpolator instances created once as static constants, and an animation listener
 * whose three callbacks do nothing, so callers can subclass it and override only the ones they
 * need.
 */
package app.ui.guide.tab;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * 插值器
 */
@SuppressWarnings("UnusedDeclaration")
public class Interpolators {

    public static int lerp(int a, int b, float t) {
        // The scaled difference is rounded before it is added, so lerp(0, 10, 0.25f) gives 0 +
        // round(2.5) = 3; a t outside 0..1 goes past a or b.
        return a + Math.round(t * (b - a));
    }


    public static float lerp(float a, float b, float t) {
        // No rounding, so lerp(2f, 4f, 0.5f) gives 3f.
        return a + t * (b - a);
    }


    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();

    public static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();

    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();


    public static class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            /* No op. */
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            /* No op. */
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            /* No op. */
        }
    }

}
