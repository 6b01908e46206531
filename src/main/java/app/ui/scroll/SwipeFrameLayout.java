/*
 * Watches every touch event before the children get it and reports drag gestures to an optional
 * listener. Each event is still passed to the normal dispatch, so nothing is consumed. Every event
 * except a move records its point as the new down point. A move past the touch slop from that
 * point sets dragging and calls onDragStarted, and an up or cancel clears it and calls
 * onDragEnded.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class SwipeFrameLayout extends FrameLayout {

    public DragListener dragListener;
    public float lastY;
    public float lastX;
    public float downX;
    public float downY;
    public boolean dragging;

    /**
     * Distance in pixels, scaled for screen density; a move must exceed it on either axis to count
     * as a drag.
     */
    public int touchSlop;

    public SwipeFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float ex = ev.getX();
        float ey = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Compares against the down point, so a slow drag adds up past the slop, and
                // onDragStarted fires once per gesture.
                if (!dragging && (Math.abs((ex - downX)) > touchSlop || Math.abs(ey - downY) > touchSlop)
                    && dragListener != null) {
                    dragging = true;
                    dragListener.onDragStarted();
                }
                lastX = ex;
                lastY = ey;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // onDragEnded runs on every up or cancel, even after a tap that never crossed the
                // slop. The case then falls into default, so the release point becomes the next
                // down point.
                dragging = false;
                if (dragListener != null) {
                    dragListener.onDragEnded();
                }
            default:
                // Storing the down position gives the move events their starting point.
                lastX = downX = ex;
                lastY = downY = ey;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public interface DragListener {
        void onDragStarted();

        void onDragEnded();
    }
}
