/*
 * Keeps the app's theme list and selection in DiskCache under THEME_DATA_KEY. Each change reads
 * the list, edits its flags and writes the whole list back. LAST_THEME_KEY holds the last theme
 * chosen, skipped for night themes in selectTheme and addTheme. This lets applyLastTheme restore
 * day mode after applyNightTheme. Listeners are held weakly and are told after each selectTheme or
 * updateTheme. One instance is shared through getInstance.
 */
package app.theme.cover;

import android.content.Context;

import com.syravia.common.theme.api.bean.AppTheme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.diskcache.DiskCache;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.core.module.common.ThemeModeListener;
import app.image.ThemeUtils;
import app.settings.NightModeHelper;
import app.theme.cover.model.ThemeChangeListener;

/**
 * 管理APP主题
 *
 */
public class ThemeManager {
    public static final String THEME_DATA_KEY = "AppThemeData";
    public static final String LAST_THEME_KEY = "lastAppTheme";

    /**
     * Created on the first getInstance call and then reused.
     */
    public static ThemeManager instance;
    /**
     * Weak references let a registered listener be collected without removeListener. Cleared
     * entries are skipped when notifying.
     */
    public List<WeakReference<ThemeChangeListener>> listeners = new ArrayList<>();

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public List<AppTheme> getThemes() {
        List<AppTheme> themes = DiskCache.getList(THEME_DATA_KEY, AppTheme.class);
        // A missing or empty cache gives a new empty ArrayList, so addTheme can append to the
        // result.
        if (CollectionUtils.isEmpty(themes)) {
            return new ArrayList<>();
        }
        return themes;
    }

    public AppTheme getCurrentTheme(Context context) {
        // In the search-picture and gallery apps, the theme is built from ThemeUtils with id 0
        // instead of read from the stored list.
        if (app.image.AppUtils.isSearchPictureApp() || app.image.AppUtils.isGalleryApp()) {
            if (ThemeUtils.isDefaultThemeType() && !AppUtils.isSpecialRom()) {
                return new AppTheme(0, "简洁白", ThemeUtils.getThemeColor(context),
                        ThemeUtils.getThemeColor(context), true, AppUtils.isSpecialRom());
            }

            return new AppTheme(0, "主题色", ThemeUtils.getThemeColor(context),
                    ThemeUtils.getThemeColor(context), false, AppUtils.isSpecialRom());
        }

        // The first selected entry wins. With none selected the first entry is used, and an empty
        // list yields null.
        List<AppTheme> themes = getThemes();
        for (AppTheme theme : themes) {
            if (theme.selectedTheme) {
                return theme;
            }
        }
        if (CollectionUtils.isEmpty(themes)) {
            return null;
        }
        return themes.get(0);
    }

    public void addTheme(AppTheme theme) {
        // hasTheme uses List.contains, so a theme equal to a stored one is not added again.
        if (!hasTheme(theme)) {
            List<AppTheme> themes = getThemes();
            themes.add(theme);
            DiskCache.putObject(THEME_DATA_KEY, themes);
            // Only a selected, non-night theme is recorded as the last theme.
            if (theme.selectedTheme) {
                if (!theme.isNightTheme()) {
                    DiskCache.putObject(LAST_THEME_KEY, theme);
                }
            }
        }
    }

    /**
     * Selects the first night theme in the list, if any, and then always notifies a
     * ThemeModeListener context of night mode.
     */
    public void applyNightTheme(Context context) {
        List<AppTheme> themes = getThemes();
        for (AppTheme theme : themes) {
            if (theme.isNightTheme()) {
                selectTheme(context, theme);
                break;
            }
        }
        if (context instanceof ThemeModeListener) {
            ((ThemeModeListener) context).notifyThemeMode(NightModeHelper.MODE_NIGHT);
        }
    }

    /**
     * Restores the saved last theme, if there is one, then tells a ThemeModeListener context to
     * switch to day mode.
     */
    public void applyLastTheme(Context context) {
        AppTheme theme = DiskCache.getObject(LAST_THEME_KEY, AppTheme.class);
        if (theme != null) {
            selectTheme(context, theme);
        }
        if (context instanceof ThemeModeListener) {
            ((ThemeModeListener) context).notifyThemeMode(NightModeHelper.MODE_DAY);
        }
    }

    /**
     * Clears every selected flag, then copies newTheme's selected flag and colors onto the entry
     * with the same id. Example: ids 1 (selected) and 99, with newTheme id 99, selected, color X,
     * leaves 1 unselected and 99 selected with color X. If no id matches, all entries end
     * unselected. Unlike selectTheme, newTheme is saved as the last theme even when it is a night
     * theme.
     */
    public void updateTheme(Context context, final AppTheme newTheme) {
        List<AppTheme> themes = getThemes();
        for (AppTheme theme : themes) {
            theme.selectedTheme = false;
            if (theme.themeId == newTheme.themeId) {
                theme.selectedTheme = newTheme.selectedTheme;
                theme.themeColor = newTheme.themeColor;
                theme.themeDarkColor = newTheme.themeDarkColor;
            }
        }
        DiskCache.putObject(THEME_DATA_KEY, themes);
        DiskCache.putObject(LAST_THEME_KEY, newTheme);

        // A listener that calls addListener or removeListener from onThemeChanged changes the
        // ArrayList mid-loop, which makes the for-each throw ConcurrentModificationException.
        for (WeakReference<ThemeChangeListener> listenerReference : listeners) {
            if (listenerReference.get() != null) {
                listenerReference.get().onThemeChanged(newTheme);
            }
        }
    }

    /**
     * Matches by equals rather than by id. Any entry equal to the given theme becomes selected and
     * the rest are cleared.
     */
    public void selectTheme(Context context, AppTheme theme) {
        List<AppTheme> themes = getThemes();
        for (AppTheme item : themes) {
            item.selectedTheme = false;
            if (item.equals(theme)) {
                item.selectedTheme = true;
            }
        }
        DiskCache.putObject(THEME_DATA_KEY, themes);
        if (!theme.isNightTheme()) {
            DiskCache.putObject(LAST_THEME_KEY, theme);
        }

        for (WeakReference<ThemeChangeListener> listenerReference : listeners) {
            if (listenerReference.get() != null) {
                listenerReference.get().onThemeChanged(theme);
            }
        }
    }

    private boolean hasTheme(AppTheme theme) {
        List<AppTheme> themes = getThemes();
        if (themes.contains(theme)) {
            return true;
        }
        return false;
    }

    public void removeListener(ThemeChangeListener listener) {
        // Removing through the iterator avoids ConcurrentModificationException while pruning.
        Iterator<WeakReference<ThemeChangeListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<ThemeChangeListener> item = it.next();
            // drops cleared references and the given listener; null entries are skipped
            if (item != null && (item.get() == null || item.get() == listener)) {
                it.remove();
            }
        }
    }

    /**
     * Compares by identity, so the same listener is not registered twice. Cleared references stay
     * in the list until removeListener runs.
     */
    public void addListener(ThemeChangeListener listener) {
        for (WeakReference<ThemeChangeListener> item : listeners) {
            if (item.get() != null && item.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<ThemeChangeListener>(listener));
    }
}
