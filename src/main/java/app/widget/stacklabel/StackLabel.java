/*
 * Lays out the visible child views left to right, starting a new row when the next child would
 * pass the measured width, with itemMargin between items and between rows. All placement happens
 * during measuring: layoutChildren measures each visible child at its natural size, calls layout
 * on it at once, and stores the bottom of the last child in contentHeight, which onMeasure then
 * reports as the height. The margin comes from a styled attribute and defaults to 4dp.
 */
package app.widget.stacklabel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syravia.base.ui.R;

import java.util.ArrayList;
import java.util.List;

public class StackLabel extends ViewGroup {
    /***
     * Item之间的空隙
     */
    public int itemMargin = 0;
    /**
     * ViewGroup 内容所占高度
     */
    public int contentHeight = 0;
    public List<View> visibleChildren;
    public Context hostContext;

    public StackLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        readAttributes(context, attrs);
    }

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        readAttributes(context, attrs);
    }

    public StackLabel(Context context) {
        super(context);
        hostContext = context;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        try {
            // Set before reading so it is the attribute's fallback; if reading throws, this 4dp
            // value stays.
            itemMargin = dpToPx(4);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StackLabel);
            itemMargin = a.getDimensionPixelOffset(R.styleable.StackLabel_itemMargin, itemMargin);
            a.recycle();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs the width from super.onMeasure, because children are positioned against
        // getMeasuredWidth().
        layoutChildren();
        setMeasuredDimension(getMeasuredWidth(), contentHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        visibleChildren = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                visibleChildren.add(getChildAt(i));
            }
        }
        contentHeight = 0;
        int lastChildTop = 0, lastChildLeft = 0;
        if (visibleChildren != null && !visibleChildren.isEmpty()) {
            for (int i = 0; i < visibleChildren.size(); i++) {
                View view = visibleChildren.get(i);
                // Unspecified specs let each child take its natural size, ignoring the container's
                // width.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                // 行首的 item 不再换行，避免过宽的 item 留下空行
                if (lastChildLeft > 0 && lastChildLeft + viewWidth > width) {
                    // The row step uses the wrapped child's own height plus the margin. Example:
                    // width 100, margin 4, children 60 and 50 wide and 30 high; 64+50 > 100, so
                    // the second goes to left 0, top 34.
                    lastChildTop += viewHeight + itemMargin;
                    lastChildLeft = 0;
                }
                int layoutRight = lastChildLeft + viewWidth;
                int layoutBottom = lastChildTop + viewHeight;
                // A child wider than the container gets its right edge capped at width; a narrower
                // one keeps layoutRight.
                view.layout(lastChildLeft, lastChildTop, viewWidth > width ? width : layoutRight, layoutBottom);
                lastChildLeft = layoutRight + itemMargin;
                // Ends as the last child's bottom, or 0 when no child is visible.
                contentHeight = layoutBottom;
            }
        }
    }

    private int dpToPx(float dips) {
        // Adds 0.5 before truncating to round; at density 2.0, 4dp gives 8px.
        return (int) (dips * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
