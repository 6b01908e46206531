package com.syravia.base.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * Item of the simple menu: a CheckedTextView whose foreground follows its checked state.
 */
public class ForegroundCheckTextView extends CheckedTextView {

    public ForegroundCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
