/*
 * Two thin wrappers for night mode. applyTheme sets AppCompat's default night mode for the app's
 * own screens, and applyNightMode asks the system UiModeManager to change the UI mode.
 */
package app.settings;

import android.app.UiModeManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public class NightModeHelper {

    public static final int MODE_UNSET = -1;
    public static final int MODE_AUTO = 0;
    public static final int MODE_DAY = 1;
    public static final int MODE_NIGHT = 2;

    public static void applyTheme(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static void applyNightMode(Context cx, int mode) {
        UiModeManager mgr = (UiModeManager) cx.getSystemService(Context.UI_MODE_SERVICE);
        mgr.setNightMode(mode);
    }
}
