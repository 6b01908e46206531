/*
 * Stops a swipe-to-refresh container from taking drags that are mostly sideways, and lets callers
 * turn off its interception of moves entirely. The down event records the start x. Later move
 * events compare against it before deferring to the normal refresh logic.
 */
package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshInterceptView extends SwipeRefreshLayout {

    public int touchSlop;
    public float touchStartX;
    /**
     * When true, every move event is left to the child.
     */
    public boolean stopRefresh;

    public RefreshInterceptView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The start x is reset on each down, so the comparison is per gesture.
            touchStartX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (isStopRefresh()) {
                return false;
            }

            // leave clearly horizontal drags to the child
            float diff = Math.abs(ev.getX() - touchStartX);
            // The threshold is the system touch slop plus 30 pixels. With a slop of 8, a sideways
            // drift over 38 px is handed to the child.
            if (diff > touchSlop + 30) {
                return false;
            }
        }
        // Down events, small drifts and other actions still reach the refresh layout.
        return super.onInterceptTouchEvent(ev);
    }

    public void setStopRefresh(boolean stop) {
        stopRefresh = stop;
    }

    public boolean isStopRefresh() {
        return stopRefresh;
    }
}
