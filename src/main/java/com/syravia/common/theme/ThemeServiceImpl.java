/*
 * Keeps the stored theme list in step with the code. getThemes compares the version in DiskCache
 * with getThemeVersion and, on a mismatch, writes the four default themes under
 * ThemeManager.THEME_DATA_KEY before reading the list back from ThemeManager. getCurrentTheme,
 * getColorOptions and resetTheme all pass through getThemes, so the defaults are in place before
 * ThemeManager is asked. Selecting, saving and listeners go straight to ThemeManager, and the
 * chosen cover goes to CoverManager.
 */
package com.syravia.common.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.syravia.common.theme.api.bean.AppTheme;
import com.syravia.common.theme.api.bean.ProfileCover;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diskcache.DiskCache;
import app.image.ThemeUtils;
import app.util.AppUtils;
import app.theme.cover.CoverManager;
import app.theme.cover.ThemeManager;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;
import app.theme.model.ThemeColors;
import app.theme.model.ThemeCoverItem;
import app.theme.model.ThemeDescItem;
import app.theme.model.ThemeItem;

/**
 * ThemeService over ThemeManager (themes) and CoverManager (covers). The default themes are
 * stored on first use, and again whenever getThemeVersion changes; "主题色" is the app theme's
 * colorPrimary.
 */
public class ThemeServiceImpl implements ThemeService {
    /**
     * An absent key reads as 0, which differs from getThemeVersion's 1, so a fresh install writes
     * the defaults.
     */
    public static final String THEME_VERSION_KEY = "AppThemeVersion";

    @Override
    public int getCurrentThemeId() {
        // Passes a null context. getThemes ignores its context and uses the app context for the
        // primary colour instead.
        return getCurrentTheme(null).themeId;
    }

    /** The rows of the theme settings screen: the cover, then the themes. */
    @Override
    public List<ThemeItem> getColorOptions(Context context) {
        List<ThemeItem> items = new ArrayList<>();
        // The order is header, cover row with CoverManager's current selection, header, then the
        // theme rows.
        items.add(new ThemeDescItem("背景图", 16, 8));
        items.add(new ThemeCoverItem(CoverManager.getInstance().getSelectedCover()));
        items.add(new ThemeDescItem("主题色", 16, 8));
        items.addAll(getThemes(context));
        return items;
    }

    @Override
    public void saveTheme(Context context, AppTheme theme) {
        ThemeManager.getInstance().updateTheme(context, theme);
    }

    @Override
    public void removeThemeListener(ThemeChangeListener listener) {
        ThemeManager.getInstance().removeListener(listener);
    }

    @Override
    public AppTheme getCurrentTheme(Context context) {
        // This call is made only for its side effect of storing the defaults if needed; the
        // returned list is discarded.
        getThemes(context);
        return ThemeManager.getInstance().getCurrentTheme(context);
    }

    @Override
    public void resetTheme(Context context) {
        // Zeroing the version forces getThemes to rewrite the defaults, with the custom and
        // primary colours read again. The first theme ThemeManager then returns is selected.
        DiskCache.putInt(THEME_VERSION_KEY, 0);
        applyTheme(context, getThemes(context).get(0));
    }

    @Override
    public void openThemeSettings(Context context) {
        Intent intent = new Intent(context, AppThemeActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, and Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void applyTheme(Context context, AppTheme theme) {
        ThemeManager.getInstance().selectTheme(context, theme);
    }

    @Override
    public void refreshTheme(Context context) {
        applyTheme(context, getCurrentTheme(context));
    }

    @Override
    public void addThemeListener(ThemeChangeListener listener) {
        ThemeManager.getInstance().addListener(listener);
    }

    @Override
    public int getThemeVersion() {
        // Raising this number makes every install rewrite its stored defaults on its next
        // getThemes call.
        return 1;
    }

    @Override
    public void applyCover(ProfileCover cover) {
        CoverManager.getInstance().saveSelectedCover(cover);
    }

    @Override
    public List<AppTheme> getThemes(Context context) {
        if (DiskCache.getIntOr(THEME_VERSION_KEY, 0) != getThemeVersion()) {
            // Both colours are captured when the list is written and are stored with it until the
            // next rewrite.
            int custom = CoverManager.getInstance().getCustomColor();
            int primary = ThemeUtils.getThemeColor(AppUtils.getAppContext());
            // Only id 0 is created selected, through the seven-argument constructor. Id 1 uses
            // colorPrimary, id 2 is the night theme and id 99 uses the custom colour.
            DiskCache.putObject(ThemeManager.THEME_DATA_KEY, Arrays.asList(
                    new AppTheme(0, "简洁白", Color.WHITE, Color.WHITE, true, false, true),
                    new AppTheme(1, "主题色", primary, primary, false, false),
                    new AppTheme(2, "夜间模式", Color.parseColor(ThemeColors.DARK_CHARCOAL), Color.parseColor(ThemeColors.NEAR_BLACK), false, true),
                    new AppTheme(99, "自定义主题色（Vip）", custom, custom, false, false)));
            // The version is written after the list. If writing the list throws, the old version
            // remains and the list is rewritten on the next call.
            DiskCache.putInt(THEME_VERSION_KEY, getThemeVersion());
        }
        return ThemeManager.getInstance().getThemes();
    }
}
