/*
 * Drives a TitleBar built in code from an attribute set, inside an Activity that has been set up.
 * The first test checks that the title and right-text attributes reach the two text views. It also
 * checks that back, title and right-text clicks reach a TitleBarListener in order, until
 * setBackClickListener replaces the back handler. The second test checks that the bottom divider
 * follows ct_show_bottom_divider and setDividerVisibility, and starts GONE when the attribute is
 * absent.
 */
package app.base.ui.widget.scroll.titlebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.syravia.base.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void titleBarShowsItsTextsAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The string attributes are resource references, so the assertions compare against
        // activity.getString for the same ids rather than against literal text.
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ct_title, "@string/top_event_two")
                .addAttribute(R.attr.ct_right_text, "@string/bottom_event_two")
                .addAttribute(R.attr.ct_title_clickable, "true").build());
        List<String> calls = new ArrayList<>();
        bar.setListener(new TitleBarListener() {
            @Override
            public void onBackClick() {
                calls.add("back");
            }

            @Override
            public void onTitleClick() {
                calls.add("title");
            }

            @Override
            public void onRightTextClick() {
                calls.add("right");
            }
        });
        assertEquals(activity.getString(R.string.top_event_two), bar.getTitleText().getText().toString());
        assertEquals(activity.getString(R.string.bottom_event_two), bar.getRightText().getText().toString());
        bar.getBackButton().performClick();
        bar.getTitleText().performClick();
        bar.getRightText().performClick();
        // From here the back button's own listener replaces the listener's back handling, so the
        // expected list ends with "own back" and holds no second "back".
        bar.setBackClickListener(v -> calls.add("own back"));
        bar.getBackButton().performClick();
        assertEquals("[back, title, right, own back]", calls.toString());
    }

    @Test
    public void bottomDividerFollowsTheAttributeAndItsSetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ct_show_bottom_divider, "true").build());
        assertEquals(View.VISIBLE, bar.findViewById(TitleBar.DIVIDER_ID).getVisibility());
        bar.setDividerVisibility(false);
        assertEquals(View.GONE, bar.findViewById(TitleBar.DIVIDER_ID).getVisibility());
        // Built without an attribute set, so the divider visibility here is the default.
        TitleBar plain = new TitleBar(activity);
        assertEquals(View.GONE, plain.findViewById(TitleBar.DIVIDER_ID).getVisibility());
        plain.setDividerVisibility(true);
        assertEquals(View.VISIBLE, plain.findViewById(TitleBar.DIVIDER_ID).getVisibility());
    }
}
