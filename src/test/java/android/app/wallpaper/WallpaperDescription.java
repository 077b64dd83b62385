// Stand-in, test scope: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its
// methods, which the SDK 35 runtime lacks, so WallpaperManager can't load there without it.
// Nothing on SDK 35 uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
