/*
 * Untyped state shared by the picker's connectivity and wallpaper-setting code; every field starts
 * null, and readers check or cast it themselves.
 */
package app.network;

/**
 * Shared state of the customization picker: the connectivity watcher (context, manager, the
 * registered receiver and its listeners, the picker items told of changes) and, for a wallpaper
 * being set, the requested orientation, the persister and the wallpaper source. Callers cast each
 * field to the type they stored.
 */
public class NetworkStateHolder {
    public Object context;
    public Object connectivityManager;
    public Object listeners;
    public Object receiver;
    public Object items;
    /**
     * WallpaperSizeCallback reads this as an Optional holding the saved orientation;
     * OrientationRestorer sets it to Optional.empty() after restoring.
     */
    public Object orientation;
    public Object prefs;
    public Object source;
}
