// Stand-in for AndroidPicker's brightness bar, which no registry serves: black to the current hue
// across, and a touch picks the brightness under it.
package com.syravia.base.ui.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class BrightnessGradientView extends ColorGradientView {

    public BrightnessGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void pick(float x, float y) {
        hsv[2] = x;
        changed();
    }

    @Override
    Shader shader(int w, int h) {
        return new LinearGradient(0, 0, w, 0, Color.BLACK, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Shader.TileMode.CLAMP);
    }
}
