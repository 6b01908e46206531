/*
 * A ViewPager whose touch dispatch and touch handling catch any Throwable, print it and return
 * false. The event is then reported as not consumed and the error does not reach the caller.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 对ViewPage做了友好的保护，当抛出空指针无法修复的异常后，捕获异常防止异常导致闪退
 */
public class SafeViewPager extends ViewPager {

	public SafeViewPager(Context context) {
		super(context);
	}

	public SafeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
}
