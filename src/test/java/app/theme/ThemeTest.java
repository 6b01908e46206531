/*
 * Robolectric tests that drive the theme service end to end: applying a theme through the service,
 * choosing rows on the theme settings screen, the member gate on the custom-colour row, and
 * switching to the night theme and back. Before each test the static ThemeManager and CoverManager
 * instances are cleared and the service is looked up again, so each test starts from the default
 * theme. Results are read back in two ways: through the service (current theme and id) and through
 * the running activity's bound views, window and toasts.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syravia.base.ui.widget.colorpicker.ColorGradientView;
import com.syravia.common.base.R;
import com.syravia.common.theme.AppThemeActivity;
import com.syravia.common.theme.api.bean.AppTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.base.service.ServiceManager;
import app.core.module.common.ThemeModeListener;
import app.theme.cover.CoverManager;
import app.theme.cover.ThemeItemViewHolder;
import app.theme.cover.ThemeManager;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;
import app.vip.VipService;

/**
 * The tall screen qualifier gives the settings list room to lay out all seven rows, so themeRow
 * can find a holder even at position 6.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ThemeTest {
    /**
     * Looked up again in setUp after the singletons are cleared, so no test reuses another test's
     * reference.
     */
    ThemeService service;

    @Before
    public void setUp() {
        // The tests assume a fresh state, such as theme id 0 in the custom-theme test, so the
        // static singleton fields are reset to keep one test's applied theme from carrying into
        // the next.
        ThemeManager.instance = null;
        CoverManager.instance = null;
        service = ServiceManager.getService(ThemeService.class);
    }

    @Test
    public void selectingAThemeReachesListenersAndReappliesItOnTheScreen() {
        AppThemeActivity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();
        // The activity opens under the default theme, and its name is checked before anything is
        // applied.
        assertEquals("简洁白", activity.appTheme.themeName);
        List<AppTheme> heard = new ArrayList<>();
        // The listener only records each theme it is handed, so heard.get(0) is the first change
        // delivered.
        ThemeChangeListener listener = heard::add;
        service.addThemeListener(listener);
        // Index 2 of the theme list is the night theme whose toolbar and status-bar colours are
        // asserted below.
        AppTheme night = service.getThemes(activity).get(2);

        // This one service call must reach the listener, the service's stored theme and the
        // already-open activity.
        service.applyTheme(activity, night);

        assertEquals(night, heard.get(0));
        assertEquals(night, service.getCurrentTheme(activity));
        assertEquals(night, activity.appTheme);
        assertEquals(Color.parseColor("#131313"), ((ColorDrawable) activity.getMViewBinding().appThemeToolbar.getBackground()).getColor());
        assertEquals(Color.parseColor("#0E0E0E"), activity.getWindow().getStatusBarColor());
        // Unregistered so theme changes in later tests do not reach this test's list.
        service.removeThemeListener(listener);
    }

    @Test
    public void settingsScreenListsTheThemesAndMarksTheChosenOne() {
        AppThemeActivity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();
        RecyclerView list = activity.getMViewBinding().appThemeRecyclerView;
        assertEquals(7, list.getAdapter().getItemCount());

        // Row 4 maps to theme id 1. Idling the main looper runs whatever work the click posted
        // before the rows are read again.
        themeRow(list, 4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.getCurrentThemeId());
        assertEquals("主题色", themeRow(list, 4).nameView.getText().toString());
        assertEquals(View.VISIBLE, themeRow(list, 4).selectedIcon.getVisibility());
        // Only the chosen row shows the selected icon, and row 3 must not.
        assertEquals(View.GONE, themeRow(list, 3).selectedIcon.getVisibility());
    }

    @Test
    public void customThemeRefusesANonMemberAndKeepsTheTheme() {
        AppThemeActivity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();
        RecyclerView list = activity.getMViewBinding().appThemeRecyclerView;

        // Row 6 is the custom-colour entry. Without the member proxy that the next test installs,
        // the click only shows the member toast, and theme id 0 is kept in both the service and
        // the activity.
        themeRow(list, 6).itemView.performClick();

        assertEquals("亲~这是会员功能哦~\n请先开通会员", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.getCurrentThemeId());
        assertEquals(0, activity.appTheme.themeId);
    }

    @Test
    public void aMemberPicksTheCustomColourInTheColorPickerDialog() {
        // Registers a dynamic proxy as the VipService: isVip returns true and every other method
        // returns null. The finally block removes it so later tests see a non-member again.
        ServiceManager.services.put(VipService.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VipService.class}, (proxy, method, args) -> method.getName().equals("isVip") ? true : null));
        try {
            AppThemeActivity activity = Robolectric.buildActivity(AppThemeActivity.class).setup().get();
            themeRow(activity.getMViewBinding().appThemeRecyclerView, 6).itemView.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((ColorGradientView) dialog.findViewById(R.id.color_picker_panel)).setColor(0xFF112233);
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(99, activity.appTheme.themeId);
            assertEquals(0xFF112233, service.getCurrentTheme(activity).themeColor);
            // The chosen colour is also kept as CoverManager's custom colour, not only on the
            // theme object.
            assertEquals(0xFF112233, CoverManager.getInstance().getCustomColor());
        } finally {
            ServiceManager.services.remove(VipService.class);
        }
    }

    @Test
    public void nightThemeAndBackToTheLastDayTheme() {
        final List<Integer> modes = new ArrayList<>();
        // A plain application context that also implements ThemeModeListener, so the night switch
        // can be tested without an activity while every reported mode is logged.
        class Screen extends ContextWrapper implements ThemeModeListener {
            Screen() {
                super(RuntimeEnvironment.getApplication());
            }

            public void notifyThemeMode(int mode) {
                modes.add(mode);
            }
        }
        Screen screen = new Screen();
        // The test starts from theme index 1, a day theme, so that applyLastTheme has a definite
        // theme to return to.
        service.applyTheme(screen, service.getThemes(screen).get(1));

        ThemeManager.getInstance().applyNightTheme(screen);
        assertTrue(service.getCurrentTheme(screen).isNightTheme());

        // applyLastTheme restores theme id 1 rather than the default. The mode log shows 2 for the
        // night switch and then 1 for the return.
        ThemeManager.getInstance().applyLastTheme(screen);
        assertEquals(1, service.getCurrentThemeId());
        assertFalse(service.getCurrentTheme(screen).isNightTheme());
        assertEquals(List.of(2, 1), modes);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and callers
     * dereference the result directly.
     */
    static ThemeItemViewHolder themeRow(RecyclerView list, int position) {
        return (ThemeItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
