package app.core.module.common;

/**
 * A context told of day/night switches by ThemeManager: mode 1 after the last theme is restored,
 * 2 after the night theme is applied.
 */
public interface ThemeModeListener {
    /**
     * Receives 1 or 2; the interface comment says which switch each means.
     */
    void notifyThemeMode(int mode);
}
