package com.bumptech.glide;

import android.widget.Toast;

import com.welrovan.oreo.R;

import app.livewallpaper.DownloadTask;
import app.livewallpaper.WallpaperAdapter;

/**
 * The app's listener of a live wallpaper download (kind 2; target the WallpaperAdapter, arg the
 * Runnable that applies the wallpaper): the adapter's dialog shows the progress and closes at the
 * end, and only a finished download applies the wallpaper.
 */
public final class WallpaperDownloadListener implements DownloadTask.Listener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public WallpaperDownloadListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onProgress(int percent) {
        WallpaperAdapter adapter = (WallpaperAdapter) target;
        if (adapter.progressDialog != null) {
            adapter.progressDialog.setProgress(percent);
        }
    }

    @Override
    public final void onFinished(boolean success) {
        WallpaperAdapter adapter = (WallpaperAdapter) target;
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
        if (success) {
            ((Runnable) arg).run();
        } else {
            Toast.makeText(adapter.context, R.string.live_wallpaper_download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
