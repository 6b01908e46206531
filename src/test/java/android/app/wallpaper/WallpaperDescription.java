package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods; on SDK 35 it
 * is missing and WallpaperManager cannot load. Only its name is needed.
 */
public final class WallpaperDescription {
}
