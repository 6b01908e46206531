package app.settings;

import android.app.UiModeManager;
import android.content.Context;

import u2bd.u2bd.u2bb.u2c8_2;

public class NightModeHelper {

    public static final int MODE_UNSET = -1;
    public static final int MODE_AUTO = 0;
    public static final int MODE_DAY = 1;
    public static final int MODE_NIGHT = 2;

    public static void applyTheme(int mode) {
        u2c8_2.ˈ(mode);
    }

    public static void applyNightMode(Context cx, int mode) {
        UiModeManager mgr = (UiModeManager) cx.getSystemService(Context.UI_MODE_SERVICE);
        mgr.setNightMode(mode);
    }
}
