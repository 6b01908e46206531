/*
 * Draws a rounded rectangle filled with one color and outlined with another, inside the view's
 * padding. The constructor reads the colors and the border width from attributes and prepares both
 * paints. onSizeChanged stores the content size without padding, which onDraw uses. Each setter
 * updates its paint and redraws.
 */
package app.ui.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syravia.base.ui.R;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ColorView extends View {

    public Paint fillPaint;
    public Paint borderPaint;

    @ColorInt
    public int color;
    @ColorInt
    public int borderColor;
    public float borderWidth;
    /**
     * These hold the content size without padding. They are set in onSizeChanged and read in
     * onDraw.
     */
    public int width;
    public int height;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        color = typedArray.getColor(R.styleable.ColorView_cv_color, Color.WHITE);
        borderColor = typedArray.getColor(R.styleable.ColorView_cv_border_color, Color.WHITE);
        borderWidth = typedArray.getDimension(R.styleable.ColorView_cv_border_width, 3);
        typedArray.recycle();

        fillPaint = new Paint();
        borderPaint = new Paint();

        fillPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setColor(color);
        borderPaint.setColor(borderColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side, minus half the stroke, makes the short ends fully round. For
        // 100×40 content with a border of 3, the radius is 18.5.
        float rectRadius = Math.min(width, height) / 2f - borderWidth / 2f;
        // Padding is taken off width and height and the rectangle is moved inside it.
        RectF rectF = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        // The rectangle is built at the content origin and then shifted past the left and top
        // padding. With padding 10 and 5, the rectangle (3,3,97,37) becomes (13,8,107,42).
        rectF.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRoundRect(rectF, rectRadius, rectRadius, fillPaint);
        // The border is drawn after the fill, so the outline sits on top of it.
        canvas.drawRoundRect(rectF, rectRadius, rectRadius, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();
    }

    public void setBorderColor(@ColorInt int color) {
        this.borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        fillPaint.setColor(color);
        invalidate();
    }
}
