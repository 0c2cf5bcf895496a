package app.theme3;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.WallpaperSetActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load listener for the wallpaper screen.
 */
public final class WallpaperSetLoadListener implements RequestListener<Drawable> {
    /**
     * The parent activity
     */
    public final WallpaperSetActivity activity;

    /**
     * Hides the progress bar
     * @param result The loaded {@link Drawable}
     * @param target The target the image was loaded into
     */
    @Override
    public final boolean onResourceReady(Drawable result, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        WallpaperSetActivity activityView = this.activity;
        // 8 is View.GONE.
        activityView.progressBar.setVisibility(8);
        // false lets Glide put the image into the target as usual.
        return false;
    }

    public WallpaperSetLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure nothing is done, so the progress bar stays visible.
     */
    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model,
            Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
