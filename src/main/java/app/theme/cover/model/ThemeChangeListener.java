/*
 * Callback registered through ThemeService.addThemeListener that receives a non-null AppTheme.
 */
package app.theme.cover.model;

import androidx.annotation.NonNull;

import com.syravia.common.theme.api.bean.AppTheme;

public interface ThemeChangeListener {
    void onThemeChanged(@NonNull AppTheme theme);
}
