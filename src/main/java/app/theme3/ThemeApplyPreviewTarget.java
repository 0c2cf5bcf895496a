package app.theme3;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.util.ResultUtils;

import y1.g;

/**
 * Shows the loaded preview. Only when it is a BitmapDrawable does it also pass the bitmap on with
 * the download root.
 */
public final class ThemeApplyPreviewTarget extends g {
    public final ThemeApplyActivity activity;

    @Override
    public final void a(Object resource) {
        // The resource must be a Drawable, otherwise this cast throws.
        Drawable drawable = (Drawable) resource;
        ImageView imageView = this.activity.previewImage;
        imageView.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            ResultUtils.applyBitmap(((BitmapDrawable) drawable).getBitmap(), activity.downloadRoot);
        }
    }

    public ThemeApplyPreviewTarget(ThemeApplyActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }
}
