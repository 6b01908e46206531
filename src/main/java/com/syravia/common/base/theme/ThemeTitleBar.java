/*
 * Title bar that paints itself from the current app theme and repaints on later theme changes. All
 * constructors funnel into the three-argument one, which applies the current theme first and then
 * registers for changes.
 */
package com.syravia.common.base.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.syravia.common.theme.api.bean.AppTheme;

import androidx.annotation.NonNull;

import app.base.service.ServiceManager;
import app.base.ui.widget.scroll.titlebar.TitleBar;
import app.theme.cover.model.ThemeChangeListener;
import app.theme.cover.model.ThemeService;

/**
 * Describe:主题切换标题栏
 */

public class ThemeTitleBar extends TitleBar implements ThemeChangeListener {

    public ThemeTitleBar(Context context) {
        this(context, null);
    }

    public ThemeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The theme is applied before registration, so the bar starts themed even if no change
        // ever arrives.
        applyTheme(ServiceManager.getService(ThemeService.class).getCurrentTheme(getContext()));
        ServiceManager.getService(ThemeService.class).addThemeListener(this);
    }

    /**
     * backButton and rightText come from TitleBar and must already exist, since this runs right
     * after the super constructor.
     */
    private void applyTheme(AppTheme theme) {
        setBackgroundColor(theme.getToolbarColor());
        setTitleColor(theme.getColorOnToolbar());
        backButton.setColorFilter(theme.getColorOnToolbar());
        rightText.setTextColor(theme.getColorOnToolbar());
    }

    @Override
    public void onThemeChanged(@NonNull AppTheme theme) {
        applyTheme(theme);
    }
}
