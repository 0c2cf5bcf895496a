package app.theme3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.util.ResultUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Preview target on the download screen. Non-bitmap drawables are neither shown nor passed on.
 */
public final class ThemeDownloadTarget extends CustomTarget<Drawable> {
    /**
     * The current activity
     */
    public final ThemeDownloadActivity activityRef;

    /**
     * Nothing to release: the drawable is not kept after its bitmap is handed on.
     */
    @Override
    public final void onLoadCleared(Drawable cleared) {
    }

    /**
     * Takes the {@link Bitmap} of a loaded {@link BitmapDrawable}
     * and hands it to {@link ResultUtils} together with the preview view
     * @param resource The loaded {@link Drawable}
     */
    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ResultUtils.applyBitmap(bitmap, this.activityRef.previewView);
        }
    }

    public ThemeDownloadTarget(ThemeDownloadActivity themeDownloadActivity) {
        super();
        this.activityRef = themeDownloadActivity;
    }
}
