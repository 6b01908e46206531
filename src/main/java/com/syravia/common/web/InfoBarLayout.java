package com.syravia.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The web container's info bar: a row that tells its listener when a layout pass moved or resized it.
 */
public class InfoBarLayout extends LinearLayout {

    public interface LayoutChangeListener {
        void onLayoutChange(View v, int left, int top, int right, int bottom);
    }

    private LayoutChangeListener layoutChangeListener;

    public InfoBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener: a new one replaces the old, and null stops the calls.
     */
    public void setOnLayoutChangeListener(LayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes that leave position and size unchanged are not reported; the coordinates are
        // relative to the parent.
        if (changed && layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }
}
