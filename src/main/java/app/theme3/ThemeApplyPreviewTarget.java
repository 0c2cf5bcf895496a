/*
 * Glide target that shows a loaded preview in the activity's previewImage and, when the result is
 * a BitmapDrawable, passes its bitmap to ResultUtils.applyBitmap with the activity's downloadRoot;
 * other drawable types are only displayed.
 */
package app.theme3;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.util.ResultUtils;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class ThemeApplyPreviewTarget extends ImageViewTarget<Drawable> {
    public final ThemeApplyActivity activity;

    @Override
    protected final void setResource(Drawable drawable) {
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
