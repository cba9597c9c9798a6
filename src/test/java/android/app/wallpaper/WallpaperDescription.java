package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35 lacks; this empty one
 * lets the wallpaper service load in tests.
 */
public class WallpaperDescription {
}
