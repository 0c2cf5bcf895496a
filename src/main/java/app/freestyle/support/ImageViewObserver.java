/*
 * Copies each non-null Drawable posted to an observed LiveData into one ImageView; a null value
 * leaves the current image, and values must be Drawables for the cast.
 */
package app.freestyle.support;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

/**
 * 设置监听drawable
 */
public final class ImageViewObserver implements Observer {
    public final ImageView view;

    public ImageViewObserver(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            this.view.setImageDrawable(drawable);
        }
    }
}
