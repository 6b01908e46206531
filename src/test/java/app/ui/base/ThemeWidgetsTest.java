/*
 * Checks that themed widgets follow the app theme. ThemeTitleBar and PopupMenuView recolour when a
 * theme is applied. TitleBar reads its max-width and max-length attributes and dims the right text
 * when disabled. PopupMenuView fades in faster than it fades out. Every widget is built on an
 * AppThemeActivity, so it starts under the default theme.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.syravia.common.base.R;
import com.syravia.common.base.theme.ThemeTitleBar;
import com.syravia.common.theme.AppThemeActivity;
import com.syravia.common.theme.api.bean.AppTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.service.ServiceManager;
import app.base.ui.widget.scroll.titlebar.TitleBar;
import app.theme.cover.model.ThemeService;

@RunWith(RobolectricTestRunner.class)
public class ThemeWidgetsTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own freshly set-up
     * activity.
     */
    final Activity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();

    @Test
    public void titleBarAndPopupMenuTakeTheThemeColours() {
        ThemeService service = ServiceManager.getService(ThemeService.class);
        ThemeTitleBar bar = new ThemeTitleBar(activity);
        PopupMenuView menu = new PopupMenuView(activity);
        menu.addTextItem("item");
        // Under the default theme the bar is white with a black title.
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.BLACK, bar.getTitleText().getCurrentTextColor());

        // The theme at index 1 uses blue 0xFF2196F3 as its bar and menu background, with white
        // text.
        AppTheme coloured = service.getThemes(activity).get(1);
        service.applyTheme(activity, coloured);

        assertEquals(0xFF2196F3, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.WHITE, bar.getTitleText().getCurrentTextColor());
        assertEquals(Color.WHITE, bar.getRightText().getCurrentTextColor());
        // The menu container's background follows the new theme, but the item text set by
        // addTextItem does not, as the next assertion shows.
        assertEquals(0xFF2196F3, ((ColorDrawable) menu.itemContainer.getBackground()).getColor());
        // item text keeps the colour of the theme it was made under (the white theme's dark gray)
        assertEquals(0xFF212121, ((TextView) menu.itemContainer.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void titleBarReadsItsMaxWidthAndLengthAttributesAndHalvesDisabledButtons() {
        // The attribute set is built in code. The max width goes through a dimen reference, so the
        // expected value is read from the same resource.
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ct_title_max_width, "@dimen/ui_title_bar_height")
                .addAttribute(R.attr.ct_title_max_length, "10").build());
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.ui_title_bar_height), bar.getTitleText().getMaxWidth());
        assertEquals(10, bar.titleMaxLength);
        // The colour for the disabled state is 0x7F000000, which is black at alpha 0x7F, about
        // half opacity.
        assertEquals(0x7F000000, bar.getRightText().getTextColors().getColorForState(new int[]{-android.R.attr.state_enabled}, 0));
    }

    @Test
    public void popupMenuFadesInQuickerThanItFadesOut() {
        PopupMenuView menu = new PopupMenuView(activity);
        // Robolectric's main-looper clock is paused and moves only as idle() runs scheduled work,
        // so clock differences measure animation length.
        long start = SystemClock.uptimeMillis();
        menu.hide();
        // idling runs the fade to its end on the paused clock
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.getVisibility());
        // The clock time used up by hide's idle is the fade-out length, and the test requires it
        // to be at least FADE_OUT_DURATION.
        long fadeOut = SystemClock.uptimeMillis() - start;
        menu.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(fadeOut >= PopupMenuView.FADE_OUT_DURATION);
        // The time taken by show's idle (the total minus fadeOut) must be below FADE_OUT_DURATION,
        // which makes the fade-in shorter than the fade-out.
        assertTrue(SystemClock.uptimeMillis() - start - fadeOut < PopupMenuView.FADE_OUT_DURATION);
    }
}
