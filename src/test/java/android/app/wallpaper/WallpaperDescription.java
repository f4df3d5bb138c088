// Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names in
// its methods; SDK 35 lacks it, and without it WallpaperManager can't load under Robolectric.
package android.app.wallpaper;

public final class WallpaperDescription {
}
