/*
 * Contract for reading, saving, applying and resetting app themes, listing theme and color
 * choices, registering theme listeners and applying a profile cover. The annotation names the
 * implementing class as a string. ProfileCoverViewHolder obtains the service through
 * ServiceManager.getService.
 */
package app.theme.cover.model;

import android.content.Context;

import com.syravia.common.theme.api.bean.AppTheme;
import com.syravia.common.theme.api.bean.ProfileCover;

import java.util.List;

import app.base.service.ServiceImpl;
import app.theme.model.ThemeItem;

@ServiceImpl("com.syravia.common.theme.ThemeServiceImpl")
public interface ThemeService {
    int getCurrentThemeId();

    List<ThemeItem> getColorOptions(Context context);

    void saveTheme(Context context, AppTheme theme);

    void removeThemeListener(ThemeChangeListener listener);

    AppTheme getCurrentTheme(Context context);

    void resetTheme(Context context);

    void openThemeSettings(Context context);

    void applyTheme(Context context, AppTheme theme);

    void refreshTheme(Context context);

    void addThemeListener(ThemeChangeListener listener);

    int getThemeVersion();

    void applyCover(ProfileCover cover);

    List<AppTheme> getThemes(Context context);
}
