/*
 * Gives a LinearLayout the same drag arbitration as the FrameLayout variant. The layout keeps its
 * parent from intercepting while a gesture moves mainly along the axis the flags select. It
 * releases the parent once the cross-axis movement from DOWN passes touchSlop, or when the gesture
 * ends. The flags come from the same styleable attributes, default to false and are public, so
 * code can change them at runtime.
 */
package app.ui.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syravia.base.ui.R;

public class DisallowParentInterceptLinearLayout extends LinearLayout {
    /**
     * Most recent touch position, written on every event that reaches the direction-tracking code.
     */
    public int lastX = 0;
    public int lastY = 0;
    public int downX = 0;
    public int downY = 0;
    public final int touchSlop;
    public boolean disallowParentHorizontal;
    public boolean disallowParentVertical;
    public boolean disallowMultiTouch;

    public DisallowParentInterceptLinearLayout(Context context) {
        this(context, null);
    }

    public DisallowParentInterceptLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisallowParentInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DisallowParentInterceptLayout);
        disallowParentHorizontal = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_parent_horizontal, false);
        disallowParentVertical = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_parent_vertical, false);
        disallowMultiTouch = a.getBoolean(R.styleable.DisallowParentInterceptLayout_disallow_multi_touch, false);
        // Recycling returns the TypedArray to the system; the flags have already been copied out
        // of it.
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
                // With disallowMultiTouch set, a second finger keeps the parent blocked and the
                // direction checks are skipped. Without it, multi-finger events are judged by
                // getX/getY, which report the first pointer.
                if (disallowMultiTouch && event.getPointerCount() > 1) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // DOWN records the origin for later deltas and blocks the parent from the
                        // start.
                        lastX = downX = x;
                        lastY = downY = y;
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is treated like UP, so an aborted gesture also frees the parent.
                    case MotionEvent.ACTION_UP: {
                        parent.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // With both axes set, every move keeps the parent blocked, whatever its
                        // direction.
                        if (disallowParentHorizontal && disallowParentVertical) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        } else {
                            // The deltas are measured from DOWN, so a slow drag adds up past
                            // touchSlop.
                            int deltaX = Math.abs(x - downX);
                            int deltaY = Math.abs(y - downY);
                            if (disallowParentHorizontal) {
                                // With DOWN at (50,50), a move to (80,60) gives deltaX 30 against
                                // deltaY 10 and keeps the parent blocked; equal deltas take the
                                // else branch.
                                if (deltaX > deltaY) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    // A mostly vertical move only releases the parent once it
                                    // exceeds touchSlop; shorter moves leave the current request
                                    // unchanged.
                                    if (deltaY > touchSlop) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else if (disallowParentVertical) {
                                // Vertical mode only. A tie, such as deltas of 15 and 15, falls to
                                // the else branch and, with a touchSlop of 10, releases the
                                // parent.
                                if (deltaX < deltaY) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                } else {
                                    // A mostly horizontal move larger than touchSlop hands the
                                    // gesture back to the parent.
                                    if (deltaX > touchSlop) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                // The event always reaches LinearLayout's dispatch afterwards, so the requests
                // only shape what the parent may intercept, not what the children get.
                return super.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            // An exception during dispatch is caught and reported as an unhandled event.
            return false;
        }
    }
}
