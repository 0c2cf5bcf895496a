/*
 * Glide listener for the wallpaper preview load. A ready image hides the activity's loading view,
 * and both callbacks return false so that Glide's own handling still runs.
 */
package app.theme3;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.WallpaperSetActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class WallpaperLoadListener implements RequestListener<Drawable> {
    public final WallpaperSetActivity activity;

    public WallpaperLoadListener(WallpaperSetActivity activity) { this.activity = activity; }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        // A failed load leaves the loading view visible and returns false, so Glide still applies
        // its normal failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource source, boolean isFirstResource) {
        activity.loadingView.setVisibility(android.view.View.GONE);
        // false lets Glide put the image into the target as usual.
        return false;
    }
}
