/*
 * Stops a parent scroll container from taking drags along the chosen axis away from this
 * FrameLayout's children. On DOWN it asks the parent not to intercept. On each MOVE it keeps or
 * withdraws that request by comparing the total movement since DOWN on each axis, and on UP or
 * CANCEL it withdraws it. Public flags, read from XML attributes, pick the axes and whether
 * multi-finger events keep the parent blocked.
 */
package app.ui.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.syravia.base.ui.R;

/**
 * @Description 禁止父布局拦截滑动事件
 */
public class DisallowParentInterceptFrameLayout extends FrameLayout {

    public int lastX = 0;
    public int lastY = 0;
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; every MOVE delta is measured
     * from it.
     */
    public int downX = 0;
    public int downY = 0;
    /**
     * Device-scaled distance a touch must move before it counts as a drag; here it decides when
     * the parent is released.
     */
    public final int touchSlop;
    public boolean disallowParentHorizontal;
    public boolean disallowParentVertical;
    public boolean disallowMultiTouch;

    public DisallowParentInterceptFrameLayout(Context context) {
        this(context, null);
    }

    public DisallowParentInterceptFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisallowParentInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // All three flags default to false, so without the XML attributes the layout dispatches
        // exactly like a plain FrameLayout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DisallowParentInterceptLayout);
        disallowParentHorizontal = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_parent_horizontal, false);
        disallowParentVertical = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_parent_vertical, false);
        disallowMultiTouch = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_multi_touch, false);
        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (disallowParentHorizontal || disallowParentVertical) {
                ViewParent parent = getParent();
                if (parent == null) {
                    return super.dispatchTouchEvent(event);
                }
                // While two or more pointers are down, the parent stays blocked for each such
                // event, the direction checks are skipped and the position fields are not updated.
                if (disallowMultiTouch && event.getPointerCount() > 1) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Any action other than the four handled here leaves the parent request as it was.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = downX = x;
                        lastY = downY = y;
                        // Blocking the parent on DOWN keeps it from claiming the gesture before
                        // its direction is known.
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Withdrawing the request at the end stops it from carrying over into the
                        // parent's handling of the next gesture.
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (disallowParentHorizontal && disallowParentVertical) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Deltas are measured from DOWN, so a slow drag adds up past touchSlop.
                            int deltaX = Math.abs(x - downX);
                            int deltaY = Math.abs(y - downY);
                            if (disallowParentHorizontal) {
                                // Equal deltas go to the else branch. With DOWN at (100,100) and a
                                // touchSlop of 20, a move to (130,110) keeps the parent blocked
                                // (30 > 10). A move to (105,130) releases it, because deltaY 30
                                // beats deltaX 5 and exceeds 20.
                                if (deltaX > deltaY) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    if (deltaY > touchSlop) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else if (disallowParentVertical) {
                                // The mirror of the horizontal case: a mostly vertical move keeps
                                // the parent blocked, and a horizontal move larger than touchSlop
                                // frees it.
                                if (deltaX < deltaY) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    if (deltaX > touchSlop) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                // Keeps the previous position in lastX/lastY; coordinates are truncated to int.
                lastX = x;
                lastY = y;
                // Every path still forwards the event to the FrameLayout's own dispatch, so
                // children receive it whatever the parent request is.
                return super.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            // Any exception thrown while dispatching is swallowed and the event is reported as not
            // handled.
            return false;
        }
    }
}
