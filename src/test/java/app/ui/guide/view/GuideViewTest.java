/*
 * Walks a GuideView through its steps on a plain activity. The top event appears after a delay,
 * three background taps reach the fourth explanation and hide the bottom layout, and tapping the
 * top icon finishes the guide. It then checks that the "isFirst" flag was written to the
 * "FistImageDetail" preferences and that a second GuideView starts hidden.
 */
package app.ui.guide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {

    @Test
    public void guideWalksItsStepsOnceAndStaysHiddenAfterwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        GuideView guide = new GuideView(activity);
        guide.setOnGuideShowOrHideBottomDialogListener(() -> calls.add("step"));
        guide.setOnHideListener(() -> calls.add("hide"));
        assertEquals(View.GONE, guide.topEvent.getVisibility());
        // The top event is hidden at first. Advancing the paused main-looper clock by 288 ms runs
        // the delayed reveal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(288));
        assertEquals(View.VISIBLE, guide.topEvent.getVisibility());

        // Three taps on the background advance the guide to the fourth explanation text.
        for (int i = 0; i < 3; i++) {
            guide.bgLayout.performClick();
        }
        assertEquals(activity.getString(com.syravia.base.ui.R.string.top_explain_four), guide.topExplain.getText().toString());
        assertEquals(View.GONE, guide.bottomLayout.getVisibility());
        guide.topIcon.performClick();
        // The bottom-dialog listener ran twice during the steps, and the hide listener ran once,
        // last.
        assertEquals("[step, step, hide]", calls.toString());
        assertTrue(activity.getSharedPreferences("FistImageDetail", Context.MODE_PRIVATE).getBoolean("isFirst", false));
        // Once the flag is stored, a newly built guide starts GONE.
        assertEquals(View.GONE, new GuideView(activity).getVisibility());
    }
}
