/*
 * Ties the drawable's animation to window attachment through the two lifecycle overrides; a
 * drawable that is not Animatable is shown without either call.
 */
package com.syravia.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that runs its animated loading drawable while it is attached to a window.
 */
public class LoadingGifView extends ImageView {

    public LoadingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A drawable set after attachment is not started here.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super, so the animation ends while the view is still attached.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        super.onDetachedFromWindow();
    }
}
