/*
 * Tests for the scroll-package widgets. Each widget is built on a plain activity, laid out with
 * exact measure specs where size matters, and checked through its listeners, its child views,
 * dispatched touch events, or a Canvas that records draw calls. Every test appends observations to
 * the shared calls list, which is fresh for each test instance, and compares the list's string
 * form.
 */
package app.ui.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syravia.base.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollWidgetsTest {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> calls = new ArrayList<>();

    /**
     * Builds a single-pointer event with down and event time 0 and no meta state.
     */
    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Exact measure specs fix the size without a parent, so children and drawing use known
     * dimensions.
     */
    static void layOut(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    /** Records what a view draws. */
    class Recorder extends Canvas {
        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            calls.add("arc " + oval + " " + start + " " + sweep);
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            calls.add("round " + rect + " " + rx + " " + Integer.toHexString(paint.getColor()));
        }
    }

    @Test
    public void tabControllerSelectsTabsAndReplacesThemWhenSetAgain() {
        // The int in each Tab is not asserted. The boolean sets whether the tab starts selected,
        // so "a" begins selected.
        List<TabController.Tab> tabs = Arrays.asList(new TabController.Tab("a", 1, true), new TabController.Tab("b", 2, false));
        TabController controller = new TabController(tabs);
        // createView builds tabsContainer, the LinearLayout holding one TextView for each tab.
        controller.createView(new FrameLayout(activity));
        controller.setOnTabSelectedListener(t -> calls.add(t.text));
        LinearLayout box = controller.tabsContainer;
        // Clicking the second tab passes that Tab to the listener and flips the selected flags on
        // the same Tab objects the test holds. The selected text turns white and the rest use
        // secondary_text.
        box.getChildAt(1).performClick();
        assertEquals("[b]", calls.toString());
        assertTrue(tabs.get(1).selected && !tabs.get(0).selected);
        assertEquals(activity.getColor(R.color.white), ((TextView) box.getChildAt(1)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.secondary_text), ((TextView) box.getChildAt(0)).getCurrentTextColor());

        // setTabs reuses the same container. After the replacement it holds exactly the two new
        // views.
        controller.setTabs(Arrays.asList(new TabController.Tab("c", 3, false), new TabController.Tab("d", 4, false)));
        assertEquals(2, box.getChildCount());
        controller.selectTab(0);
        assertEquals(activity.getColor(R.color.white), ((TextView) box.getChildAt(0)).getCurrentTextColor());

        // a null entry gets no view, and the tabs after it still restyle their own views
        controller.setTabs(Arrays.asList(null, new TabController.Tab("e", 5, false)));
        controller.selectTab(1);
        // Because the null entry has no view, tab "e" at list index 1 owns child 0, and selecting
        // index 1 must restyle child 0.
        assertEquals(activity.getColor(R.color.white), ((TextView) box.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void verificationViewCollectsTheCodeAcrossItsBoxes() {
        // Six input boxes, together taking 0.6 of the view's width.
        VerificationView view = new VerificationView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vTextCount, "6").addAttribute(R.attr.vWidthPercent, "0.6").build());
        view.setListener((code, done) -> {
            calls.add(code + " " + done);
            return null;
        });
        layOut(view, 600, 100);
        // A width of 600 × 0.6 = 360 split six ways gives 60 px per box. The remaining 240 px
        // split into five gaps of 48 puts the sixth box at 5 × (60 + 48) = 540.
        assertEquals(60, view.getChildAt(0).getWidth());
        assertEquals(540, view.getChildAt(5).getLeft());
        // Each setText fires the listener with the code so far and a completion flag. Entry 1 is
        // "12 false" and entry 5 is "123456 true".
        for (int i = 0; i < 6; i++) {
            ((EditText) view.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        assertEquals("12 false", calls.get(1));
        assertEquals("123456 true", calls.get(5));
        // When the code is complete the boxes are disabled. clearText reports an empty code, "
        // false", and enables them again.
        assertFalse(view.getChildAt(0).isEnabled());
        view.clearText();
        assertEquals(" false", calls.get(6));
        assertTrue(view.getChildAt(0).isEnabled());
    }

    @Test
    public void progressViewsShowTheProgress() {
        NumberProgressWheel wheel = new NumberProgressWheel(activity);
        // setMaxBytes returns the wheel for chaining. 512 of 2048 bytes is 25%.
        wheel.setMaxBytes(2048).setCurrentBytes(512);
        assertEquals("25%", wheel.numberText.getText().toString());
        // A rate of 150 is shown as 100%.
        wheel.setCurrentRate(150);
        assertEquals("100%", wheel.numberText.getText().toString());
        wheel.hide();
        assertEquals(View.GONE, wheel.getVisibility());
        // A negative rate makes the wheel visible again but hides the number text.
        wheel.setCurrentRate(-1);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.GONE, wheel.numberText.getVisibility());

        CircleProgressBar bar = new CircleProgressBar(activity);
        layOut(bar, 100, 100);
        // On a 100 × 100 bar the arc sits in RectF(11, 11, 89, 89) starting at -90°. Progress 50
        // sweeps 180°, half the circle, while progress 0 still records a 29.88° sweep.
        bar.setProgress(50);
        bar.draw(new Recorder());
        bar.setProgress(0);
        bar.draw(new Recorder());
        // Widening to 200 × 100 keeps the arc square and centred: its left edge moves to (200 −
        // 100) / 2 + 11 = 61.
        layOut(bar, 200, 100);
        bar.draw(new Recorder());
        assertEquals("[arc RectF(11.0, 11.0, 89.0, 89.0) -90.0 180.0, arc RectF(11.0, 11.0, 89.0, 89.0) -90.0 29.88,"
                + " arc RectF(61.0, 11.0, 139.0, 89.0) -90.0 29.88]", calls.toString());
    }

    @Test
    public void colorViewDrawsARoundedSwatchInsideItsBorder() {
        ColorView view = new ColorView(activity);
        view.setColor(Color.RED);
        view.setBorderColor(Color.BLUE);
        layOut(view, 100, 40);
        // The swatch is drawn twice in the same rect, inset 3 px from the 100 × 40 bounds with
        // radius 18.5: first filled with the colour (red), then with the border colour (blue).
        view.draw(new Recorder());
        assertEquals("[round RectF(3.0, 3.0, 97.0, 37.0) 18.5 ffff0000, round RectF(3.0, 3.0, 97.0, 37.0) 18.5 ff0000ff]",
                calls.toString());
        calls.clear();
        view.setPadding(10, 4, 0, 0); // the swatch moves inside the padding
        // With left padding 10 and top padding 4 on a 110 × 44 view, the rect moves to (13, 7,
        // 107, 41), keeping the 94 × 34 size and the radius.
        layOut(view, 110, 44);
        view.draw(new Recorder());
        assertTrue(calls.toString(), calls.get(0).startsWith("round RectF(13.0, 7.0, 107.0, 41.0) 18.5"));
    }

    @Test
    public void swipeFrameLayoutReportsADragPastTheSlop() {
        SwipeFrameLayout layout = new SwipeFrameLayout(activity);
        layout.setDragListener(new SwipeFrameLayout.DragListener() {
            @Override
            public void onDragStarted() {
                calls.add("start");
            }

            @Override
            public void onDragEnded() {
                calls.add("end");
            }
        });
        // The slop is read from the layout itself, so the test follows the device configuration.
        int slop = layout.touchSlop;
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // A move of exactly slop along x starts nothing. The next move is 2 × slop + 1 below the
        // down point, which is past the slop, so it starts the drag, and the up event ends it.
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, slop, 0));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, slop, slop + slop + 1));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, slop, slop + slop + 1));
        assertEquals("[start, end]", calls.toString());

        // a slow drag, a pixel a step, starts once past the slop; fast steps after it start nothing more
        calls.clear();
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // Moving one pixel at a time, the drag starts on the step to slop + 1. The later jumps to
        // 3 × slop and 6 × slop add no second "start".
        for (int y = 1; y <= slop + 1; y++) {
            layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, y));
        }
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 3 * slop));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 6 * slop));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 6 * slop));
        assertEquals("[start, end]", calls.toString());
    }

    /** Drags down, sideways, then far along the other axis, recording what the parent is asked. */
    List<Boolean> drag(ViewGroup layout, int slop, boolean sidewaysFirst) {
        List<Boolean> asked = new ArrayList<>();
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                asked.add(disallow);
            }
        };
        parent.addView(layout);
        int far = slop + 5;
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        layout.dispatchTouchEvent(sidewaysFirst ? touch(MotionEvent.ACTION_MOVE, 20, 0) : touch(MotionEvent.ACTION_MOVE, 0, 20));
        layout.dispatchTouchEvent(sidewaysFirst ? touch(MotionEvent.ACTION_MOVE, 20, 20 + far) : touch(MotionEvent.ACTION_MOVE, far, 20));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
        return asked;
    }

    @Test
    public void disallowParentInterceptLayoutsKeepTheParentOffTheirAxis() {
        DisallowParentInterceptFrameLayout frame = new DisallowParentInterceptFrameLayout(activity);
        frame.disallowParentHorizontal = true;
        // A frame that blocks horizontal parent scrolling and is dragged sideways first: the first
        // two requests block the parent and the last two release it.
        assertEquals("[true, true, false, false]", drag(frame, frame.touchSlop, true).toString());

        DisallowParentInterceptLinearLayout linear = new DisallowParentInterceptLinearLayout(activity);
        linear.disallowParentVertical = true;
        // The vertical case mirrors this: a linear layout that blocks vertical parent scrolling,
        // dragged downward first, gives the same sequence.
        assertEquals("[true, true, false, false]", drag(linear, linear.touchSlop, false).toString());

        // A slow vertical drag, one pixel a step, frees the parent once it has gone past the slop.
        List<Boolean> asked = new ArrayList<>();
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                asked.add(disallow);
            }
        };
        DisallowParentInterceptFrameLayout slow = new DisallowParentInterceptFrameLayout(activity);
        slow.disallowParentHorizontal = true;
        parent.addView(slow);
        slow.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // Moving one pixel at a time from the down point, only two requests are logged: a block
        // and then one release once the drag has passed the slop. Moves inside the slop ask
        // nothing.
        for (int y = 1; y <= slow.touchSlop + 1; y++) {
            slow.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, y));
        }
        assertEquals("[true, false]", asked.toString());
    }

    @Test
    public void safeViewPagerSwallowsAFailingTouch() {
        SafeViewPager pager = new SafeViewPager(activity);
        // The adapter's single page throws IllegalArgumentException from every dispatchTouchEvent,
        // so a touch on it fails inside the pager.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity) {
                    @Override
                    public boolean dispatchTouchEvent(MotionEvent event) {
                        throw new IllegalArgumentException("pointerIndex out of range");
                    }
                };
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The pager is attached and laid out so its page exists at (50, 50) to receive the touch.
        // SafeViewPager must absorb the exception and return false.
        activity.setContentView(pager);
        layOut(pager, 100, 100);
        assertFalse(pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50)));
    }

    @Test
    public void maxLengthInputFilterCutsAtTheLimitWithoutSplittingAPair() {
        EditText text = new EditText(activity);
        // The filter caps the text at 5 chars. The activity is passed in for the toast shown on
        // overflow.
        text.setFilters(new InputFilter[]{new MaxLengthInputFilter(5, activity)});
        text.setText("abc");
        // "abc" plus "d" plus a two-char surrogate pair would be 6 chars. Only one slot is left,
        // and a single char would split the pair, so only "d" is kept, giving "abcd".
        text.append("d\uD83D\uDE00");
        assertEquals("abcd", text.getText().toString());
        // With one slot left, "xy" is cut to "x". A later "z" is refused entirely, and the toast
        // states the limit of 5.
        text.append("xy");
        assertEquals("abcdx", text.getText().toString());
        text.append("z");
        assertEquals("abcdx", text.getText().toString());
        assertEquals("字数不能超过5", ShadowToast.getTextOfLatestToast());
    }
}
