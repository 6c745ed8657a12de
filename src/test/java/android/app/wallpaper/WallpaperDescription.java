package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class, which came with SDK 36 and is
 * missing from SDK 35; without it the shadow, and so WallpaperManager, cannot load in tests.
 */
public final class WallpaperDescription {
}
