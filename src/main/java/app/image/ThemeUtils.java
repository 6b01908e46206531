package app.image;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syravia.common.base.R;

import app.diskcache.DiskCache;

/**
 * The theme of the flavours that follow one colour (search and gallery apps): a type, 0 for the
 * default white theme, and the colour, the app theme's colorPrimary.
 */
public class ThemeUtils {
    public static final String THEME_TYPE_KEY = "themeType";

    public static boolean isDefaultThemeType() {
        // A theme type that was never stored counts as default, the same as a stored 0.
        return DiskCache.getIntOr(THEME_TYPE_KEY, 0) == 0;
    }

    public static int getThemeColor(Context context) {
        // Resolved from the context's theme resources; the stored type is not consulted.
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}
