package com.syravia.common.theme.api.bean;

import android.graphics.Color;

import app.theme.model.ThemeColors;
import app.theme.model.ThemeItem;

/**
 * One theme of the theme list (row type 0). Stored as JSON by DiskCache, so it keeps a no-arg
 * constructor and public fields. Two themes are equal when id and colours match; the selected
 * flag is left out.
 */
public class AppTheme extends ThemeItem {

    public int themeId;
    public String themeName;
    public int themeColor;
    public int themeDarkColor;
    public boolean lightTheme;
    public boolean nightTheme;
    public boolean selectedTheme;

    public AppTheme() {
    }

    public AppTheme(int themeId, String themeName, int themeColor, int themeDarkColor, boolean lightTheme, boolean nightTheme) {
        // Themes built this way start unselected.
        this(themeId, themeName, themeColor, themeDarkColor, lightTheme, nightTheme, false);
    }

    public AppTheme(int themeId, String themeName, int themeColor, int themeDarkColor, boolean lightTheme, boolean nightTheme, boolean selectedTheme) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.themeColor = themeColor;
        this.themeDarkColor = themeDarkColor;
        this.lightTheme = lightTheme;
        this.nightTheme = nightTheme;
        this.selectedTheme = selectedTheme;
    }

    @Override
    public int getItemType() {
        return TYPE_THEME_COLOR;
    }

    public boolean isLightTheme() {
        return lightTheme;
    }

    public boolean isNightTheme() {
        return nightTheme;
    }

    /**
     * The status bar takes the darker colour, the toolbar the main one.
     */
    public int getStatusBarColor() {
        return themeDarkColor;
    }

    public int getToolbarColor() {
        return themeColor;
    }

    /** Light themes put dark text on their white bar; the others white text. */
    public int getColorOnToolbar() {
        return Color.parseColor(lightTheme ? ThemeColors.BLACK_TEXT : ThemeColors.WHITE_TEXT);
    }

    public int getPrimarySurfaceColor() {
        // The one light default theme has white as its colour, so its surface is light gray
        // instead.
        return lightTheme ? Color.parseColor(ThemeColors.LIGHT_GRAY) : themeColor;
    }

    public int getPrimaryTextColorOnPrimarySurface() {
        return Color.parseColor(lightTheme ? ThemeColors.DARK_GRAY : ThemeColors.WHITE_TEXT);
    }

    /** A colour that reads on white and on black: the theme colour, gray for the white and night themes. */
    public int getColorOnWhiteOrBlackSurface() {
        return lightTheme ? Color.parseColor(ThemeColors.GRAY) : nightTheme ? Color.parseColor(ThemeColors.LIGHT_GRAY_TEXT) : themeColor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppTheme)) {
            return false;
        }
        AppTheme other = (AppTheme) o;
        // The name and the light and night flags take no part either.
        return themeId == other.themeId && themeColor == other.themeColor && themeDarkColor == other.themeDarkColor;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal themes hash alike; overflow only wraps.
        // E.g. id 1, colours 2 and 3: (1*31+2)*31+3 = 1026.
        return (themeId * 31 + themeColor) * 31 + themeDarkColor;
    }
}
