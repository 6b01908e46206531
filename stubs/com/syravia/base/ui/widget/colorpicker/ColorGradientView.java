// Stand-in for AndroidPicker's colour gradient panel, which no registry serves: hue runs across,
// saturation down, and a touch picks the colour under it (with the linked brightness bar's value).
package com.syravia.base.ui.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.OnColorChangedListener;

public class ColorGradientView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint();
    private ColorGradientView brightnessView;
    private OnColorChangedListener listener;

    public ColorGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrightnessGradientView(ColorGradientView view) {
        brightnessView = view;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        if (brightnessView != null) {
            brightnessView.setColor(color);
        }
        changed();
    }

    /** x and y are the touch's fractions of the width and height. */
    void pick(float x, float y) {
        hsv[0] = 360f * x;
        hsv[1] = 1f - y;
        if (brightnessView != null) {
            hsv[2] = brightnessView.hsv[2];
            brightnessView.setColor(Color.HSVToColor(hsv));
        }
        changed();
    }

    final void changed() {
        invalidate();
        if (listener != null) {
            listener.onColorChanged(this, Color.HSVToColor(hsv));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            pick(Math.max(0f, Math.min(1f, event.getX() / getWidth())), Math.max(0f, Math.min(1f, event.getY() / getHeight())));
        }
        return true;
    }

    Shader shader(int w, int h) {
        return new ComposeShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(shader(getWidth(), getHeight()));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
