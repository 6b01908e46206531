/*
 * Draws a round progress indicator: a filled disc, a ring stroked along its edge, and a pie wedge
 * that grows clockwise from the top. Colors and widths come from layout attributes when the view
 * is built. onSizeChanged builds the square the wedge is drawn in, and onDraw reads it. Progress
 * is passed in as a percentage and kept as a fraction of a full turn.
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

public class CircleProgressBar extends View {

    public Paint progressPaint;
    public Paint borderPaint;
    public Paint fillPaint;
    public RectF oval;

    public float borderWidth;
    public float intervalWidth;
    /**
     * Starts at MIN_PROGRESS, so a new bar shows a small wedge instead of nothing.
     */
    public float progress = MIN_PROGRESS;

    public int progressColor;
    public int borderColor;
    public int baseColor;

    /**
     * This is a fraction of the full circle: 0.083 × 360 gives about 30 degrees of wedge.
     */
    public static final float MIN_PROGRESS = 0.083f;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar2);
        baseColor = typedArray.getColor(R.styleable.CircleProgressBar2_base_color, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar2_progress_color, Color.WHITE);
        borderColor = typedArray.getColor(R.styleable.CircleProgressBar2_border_color, Color.WHITE);
        // If the attribute is absent, the defaults 8 and 3 are used as pixel values.
        borderWidth = typedArray.getDimension(R.styleable.CircleProgressBar2_border_width, 8);
        intervalWidth = typedArray.getDimension(R.styleable.CircleProgressBar2_interval_width, 3);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(baseColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius comes from the smaller side, so the disc fits the view. For a 200×120 view
        // the radius is 60.
        float radius = (getWidth() >= getHeight() ? getHeight() : getWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);

        // A stroke is centred on its path, so the radius is pulled in by half the stroke to keep
        // the ring inside the disc. With radius 60 and border 8 the path sits at 56, and the ring
        // covers 52 to 60.
        float borderRadius = ((getWidth() >= getHeight() ? getHeight() : getWidth()) / 2f) - (borderWidth / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
        // The fraction is turned into degrees. The sweep starts at -90, which is twelve o'clock,
        // and useCenter draws a pie wedge. For example, 0.25 gives 90 degrees, from the top round
        // to three o'clock.
        float angle = progress * 360f;
        canvas.drawArc(oval, -90f, angle, true, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval is the square of the centred circle, sized by the smaller side, inset by border
        // plus gap on every side.
        float d = Math.min(w, h), inset = borderWidth + intervalWidth;
        // For w=200, h=120, border 8 and interval 3: d=120 and inset=11, so the oval is (51, 11,
        // 149, 109). That is a 98-pixel square, leaving a 3-pixel gap inside the ring.
        oval = new RectF((w - d) / 2f + inset, (h - d) / 2f + inset, (w + d) / 2f - inset, (h + d) / 2f - inset);

    }

    public void setBorderColor(int borderColor) {
        this.borderPaint.setColor(borderColor);
    }

    /**
     * The field sets the ring radius in onDraw. The wedge inset picks up the new width only when
     * onSizeChanged next runs.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * The input is a percentage, so 50 becomes 0.5. Only an exact zero is replaced with
     * MIN_PROGRESS, which keeps a sliver visible.
     */
    public void setProgress(float progress) {
        this.progress = progress / 100f;
        if (this.progress == 0f) {
            this.progress = MIN_PROGRESS;
        }
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressPaint.setColor(progressColor);
    }
}
