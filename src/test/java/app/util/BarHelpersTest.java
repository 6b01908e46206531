/*
 * Checks the system-bar helpers on a set-up activity. It covers the StatusBarHelper builder for
 * colour, blending and transparent bars, StatusBarUtils for the bar's colour and height and the
 * spacing of views under it, and NavigationBarUtils with ROM detection. Results are read back from
 * the window's bar colours, its layout flags and the decor view's system UI visibility bits.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarHelpersTest {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the window's current layout flags so the tests can check which translucent or
     * bar-drawing flags the helpers set.
     */
    int flags() {
        return activity.getWindow().getAttributes().flags;
    }

    @Test
    public void builderColoursTheStatusBarBlendedWithItsAlpha() {
        new StatusBarHelper.Builder().setStatusBarColor(0xFFF9F9F9).setAlpha(56).setNavBarColor(Color.RED)
                .build().apply(activity);
        // 0xF9 scaled by 1 - 56/255 is 0xC2 on each channel.
        assertEquals(0xFFC2C2C2, activity.getWindow().getStatusBarColor());
        // The navigation colour is set as given, without blending.
        assertEquals(Color.RED, activity.getWindow().getNavigationBarColor());
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint its own bar colours.
        assertTrue((flags() & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);

        // With colour alpha turned off, the alpha of 56 is ignored and the colour is used
        // unchanged.
        new StatusBarHelper.Builder().setStatusBarColor(0xFF336699).setAlpha(56).setColorAlphaEnabled(false)
                .build().apply(activity);
        assertEquals(0xFF336699, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void transparentBarLaysContentUnderItWithATranslucentView() {
        View bar = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar, new FrameLayout.LayoutParams(10, 10));
        StatusBarHelper helper = new StatusBarHelper.Builder().transparentStatusBar().transparentNavBar().setAlpha(0x38)
                .setCustomBarView(bar).build();
        helper.apply(activity);
        helper.apply(activity); // again, as when the activity starts again
        // After two applies the top margin is still exactly one status-bar height, so the margin
        // is not added twice.
        assertEquals(StatusBarHelper.getStatusBarHeight(activity), ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).topMargin);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024),
        // which lays content under the status bar.
        assertEquals(1280, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((flags() & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
        // A translucent view with its own id is added over the bar area.
        assertNotNull(activity.findViewById(StatusBarHelper.TRANSLUCENT_BAR_VIEW_ID));
    }

    @Test
    public void statusBarUtilsColourAndSpaceViews() {
        StatusBarUtils.setStatusBarColor(activity, Color.BLUE);
        assertEquals(Color.BLUE, activity.getWindow().getStatusBarColor());
        // Setting a colour clears the translucent-status flag, since a translucent status bar does
        // not show the set colour.
        assertFalse((flags() & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        // The height is cached statically; zeroing it forces a fresh lookup.
        StatusBarUtils.statusBarHeight = 0;
        int height = StatusBarUtils.getStatusBarHeight(activity);
        assertTrue(height > 0);
        View toolbar = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(toolbar, new FrameLayout.LayoutParams(10, 10));
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = 5;
        StatusBarUtils.addMarginTopForStatusBar(toolbar);
        // The toolbar's existing 5 px margin is kept, and the bar height is added on top.
        assertEquals(5 + height, ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin);
        StatusBarUtils.setStatusBarPadding(toolbar);
        // setStatusBarPadding sizes the view to exactly the bar height.
        assertEquals(height, toolbar.getLayoutParams().height);
        View header = new View(activity); // not laid out yet
        header.setLayoutParams(new ViewGroup.LayoutParams(10, 48));
        StatusBarUtils.setPaddingTopWithStatusBar(header);
        // The header's 48 px height grows by the bar height, and the same amount goes to its top
        // padding, so its content keeps 48 px.
        assertEquals(48 + height, header.getLayoutParams().height);
        assertEquals(height, header.getPaddingTop());

        StatusBarUtils.setTranslucentStatusBar(activity, 128);
        // An alpha of 128 gives the translucent view a black background at that alpha.
        assertEquals(Color.argb(128, 0, 0, 0),
                ((android.graphics.drawable.ColorDrawable) activity.findViewById(StatusBarUtils.translucentBarViewId).getBackground()).getColor());
    }

    @Test
    public void navigationBarColourAndRomType() {
        NavigationBarUtils.setNavigationBarColor(activity, Color.GREEN);
        assertEquals(Color.GREEN, activity.getWindow().getNavigationBarColor());
        // No MIUI build.prop, no Flyme smart bar, SDK 35: status bar icons can be darkened.
        assertEquals(0, StatusBarHelper.getRomType());
        // Type 0 counts as no special ROM.
        assertFalse(AppUtils.isSpecialRom());
        StatusBarHelper.setStatusBarDarkMode(true, activity);
        // 9216 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // (1024), so dark mode here means dark icons on a light bar.
        assertEquals(9216, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
