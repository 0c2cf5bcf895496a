/*
 * Runs one colour extraction per execute: doInBackground turns the thumbnail into a
 * WallpaperColorWrap on a worker thread, then onPostExecute, back on the main thread, stores the
 * result on the wallpaper before telling the callback.
 */
package network;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.prefs.PrefsManager;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;

import quickaction.QuickActionCallback;
import ui.wallpaper.picker.ColorInfo;

/**
 * Derives a wallpaper's colors from its preview thumbnail off the UI thread, keeps them on the
 * wallpaper (colorInfo) and reports them to the preview's callback.
 */
public final class ColorLoadTask extends AsyncTask<Void, Void, WallpaperColorWrap> {
    public final PrefsManager prefs;
    public final NetworkWallpaperInfo wallpaperInfo;
    public final Bitmap thumbnail;
    public final String label;
    public final QuickActionCallback callback;

    public ColorLoadTask(PrefsManager prefs, NetworkWallpaperInfo wallpaperInfo, Bitmap thumbnail, String label, QuickActionCallback callback) {
        this.prefs = prefs;
        this.wallpaperInfo = wallpaperInfo;
        this.thumbnail = thumbnail;
        this.label = label;
        this.callback = callback;
    }

    @Override
    protected WallpaperColorWrap doInBackground(Void... voids) {
        return WallpaperColorWrap.fromBitmap(thumbnail);
    }

    @Override
    protected void onPostExecute(WallpaperColorWrap colors) {
        // Set before the callback runs, so a listener that reads wallpaperInfo.colorInfo already
        // sees the new colours.
        wallpaperInfo.colorInfo = new ColorInfo(colors, 0);
        // callback may be null; the colours are then only stored on the wallpaper.
        if (callback != null) {
            callback.onColorsLoaded(label, colors);
        }
    }
}
