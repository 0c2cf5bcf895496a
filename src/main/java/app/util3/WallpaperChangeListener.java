/*
 * Implemented by objects registered with WallpaperObservers to be told about wallpaper change
 * broadcasts.
 */
package app.util3;

public interface WallpaperChangeListener {
    void onWallpaperChange();
}
