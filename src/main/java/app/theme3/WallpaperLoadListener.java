package app.theme3;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.WallpaperSetActivity;

import failure.LoadError;
import listener.ResourceListener;
import source.DataSource;

public final class WallpaperLoadListener implements ResourceListener {
    public final WallpaperSetActivity activity;

    public WallpaperLoadListener(WallpaperSetActivity activity) { this.activity = activity; }

    @Override
    public void onLoadFailed(LoadError error, DataSource source) {
    }

    @Override
    public void onResourceReady(Object resource, DataSource source) {
        Drawable drawable = (Drawable) resource;
        // Hides the loading indicator once the image is ready. A failure leaves it showing.
        activity.loadingView.setVisibility(android.view.View.GONE);
    }
}
