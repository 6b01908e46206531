package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Reports to a DragListener when a touch moves beyond the touch slop, while still passing every
 * event on to the normal dispatch.
 */
public class SwipeFrameLayout extends FrameLayout {

    public DragListener dragListener;
    public float lastY;
    public float lastX;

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
                // Compares against the previous event, not the first down point, so onDragStarted
                // fires on every sufficiently large step and may fire many times per gesture.
                if ((Math.abs((ex - lastX)) > touchSlop || Math.abs(ey - lastY) > touchSlop)
                    && dragListener != null) {
                    dragListener.onDragStarted();
                }
                lastX = ex;
                lastY = ey;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Falls through into default on purpose, so the last position is recorded for up
                // and cancel too.
                if (dragListener != null) {
                    dragListener.onDragEnded();
                }
            default:
                // Storing the down position gives the first move event its starting point.
                lastX = ex;
                lastY = ey;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnToucheListener(DragListener listener) {
        dragListener = listener;
    }

    public interface DragListener {
        void onDragStarted();

        void onDragEnded();
    }
}
