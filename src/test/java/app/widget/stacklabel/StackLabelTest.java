/*
 * Fills a StackLabel that is 150 wide with labels spaced by a 10-pixel margin, then checks where
 * each label wraps, that a gone label is skipped and that a label wider than the row is cut to the
 * row's width.
 */
package app.widget.stacklabel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackLabelTest {

    @Test
    public void labelsWrapToTheNextRowAndOversizedOnesAreClipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StackLabel stack = new StackLabel(activity);
        stack.itemMargin = 10;
        // Traced: 60 at 0, then 60 at 70; the 0 label is GONE and absent from visibleChildren; the
        // next 60 would end at 200 > 150, so it wraps to top 20+10=30; the 200-wide label wraps
        // again to top 60 with its right clipped to 150, so height is 60+20=80.
        int[] widths = {60, 60, 0, 60, 200};
        for (int w : widths) {
            View label = new View(activity);
            label.setMinimumWidth(w);
            label.setMinimumHeight(20);
            label.setVisibility(w == 0 ? View.GONE : View.VISIBLE);
            stack.addView(label);
        }
        stack.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        StringBuilder frames = new StringBuilder();
        for (View v : stack.visibleChildren) {
            frames.append(v.getLeft()).append(',').append(v.getTop()).append(',').append(v.getRight()).append(' ');
        }
        assertEquals("0,0,60 70,0,130 0,30,60 0,60,150 ", frames.toString());
        assertEquals(80, stack.getMeasuredHeight());
    }
}
