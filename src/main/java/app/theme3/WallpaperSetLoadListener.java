package app.theme3;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.WallpaperSetActivity;

import h1.e0_2;

import x1.d;

import y1.k_2;

/**
 * Image load listener for the wallpaper screen.
 */
public final class WallpaperSetLoadListener implements d {
    /**
     * The parent activity
     */
    public final WallpaperSetActivity activity;

    /**
     * Hides the progress bar
     * @param result The {@link Drawable}
     * @param target The target the image was loaded into
     */
    @Override
    public final void onResourceReady(Object result, k_2 target) {
        Drawable drawable = (Drawable) result;
        WallpaperSetActivity activityView = this.activity;
        // 8 is View.GONE.
        activityView.progressBar.setVisibility(8);
    }

    public WallpaperSetLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure nothing is done, so the progress bar stays visible.
     */
    @Override
    public final void onLoadFailed(e0_2 loadError, k_2 target) {
    }
}
