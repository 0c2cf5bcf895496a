/*
 * Extracts colours from the drawable in an image view and publishes them to the picker's view
 * models. Below API 30, updateColors first moves the preview host's wallpaper image into the
 * anchor view's parent. It then draws the drawable onto a small ARGB_8888 bitmap and builds a
 * WallpaperColorWrap from it. Only when the result differs from the current value does it set the
 * result in colorsLazy's LiveData and set the preview flag to true.
 */
package ui.wallpaper.picker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.welrovan.oreo.R;

import app.image.IconShapePrefs;

import preview.PreviewHost;

public final class WallpaperColorExtractor {
    public final RecommendSection section;
    public final ImageView imageView;

    public WallpaperColorExtractor(RecommendSection section, NetworkWallpaperInfo info, ImageView imageView) {
        this.section = section;
        this.imageView = imageView;
    }

    public final void updateColors() {
        RecommendSection section = this.section;
        PreviewHost theme = section.previewHost;
        if (Build.VERSION.SDK_INT < 30) {
            View buttonView = theme.anchorView;
            if (buttonView != null && theme.wallpaperImage != null) {
                ViewGroup parent = (ViewGroup) buttonView.getParent();
                // Any view with the theme_preview_wallpaper id is removed before the wallpaper
                // image is given that id and added.
                View existing = parent.findViewById(R.id.theme_preview_wallpaper);
                if (existing != null) {
                    parent.removeView(existing);
                }

                theme.wallpaperImage.setId(R.id.theme_preview_wallpaper);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(theme.wallpaperImage.getWidth(), theme.wallpaperImage.getHeight());
                // addView throws if the image still has another parent, so the image must be
                // detached or be the view just removed.
                parent.addView(theme.wallpaperImage, lp);
            }
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Saved because this is the drawable the image view shows; setBounds below changes it,
            // and the bounds are put back after extraction.
            Rect oldBounds = drawable.copyBounds();

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, such as a colour drawable reporting -1, are drawn
            // on a 112 by 112 bitmap.
            if (width <= 0 || height <= 0) {
                width = 112;
                height = 112;
            }

            Size scaled = WallpaperColorWrap.computeScaledSize(width, height);
            width = scaled.getWidth();
            height = scaled.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Only a BitmapDrawable exposes its bitmap; other drawable types use the generic path.
            Bitmap image = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            // Hardware bitmaps cannot be drawn on a software canvas, so draw a software copy
            if (image != null && IconShapePrefs.supportsHardwareBitmaps() && image.getConfig() == Bitmap.Config.HARDWARE) {
                Bitmap softBitmap = image.copy(Bitmap.Config.ARGB_8888, false);
                Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(softBitmap, null, dst, null);
            } else {
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(canvas);
            }

            WallpaperColorWrap wrap = WallpaperColorWrap.fromBitmap(bitmap);
            // fromBitmap must be done with the pixels before this line, since recycle frees them.
            bitmap.recycle();

            drawable.setBounds(oldBounds);
            WallpaperViewModel state = section.viewModel;
            // Comparing first avoids notifying observers when the same image is extracted again.
            if (!wrap.equals(((MutableLiveData) state.colorsLazy.getValue()).getValue())) {
                ((MutableLiveData) state.colorsLazy.getValue()).setValue(wrap);
                // Set after the colours, so an observer of this flag that reads colorsLazy already
                // sees the new value; LiveData setValue must run on the main thread.
                MutableLiveData liveData = section.themeState.getPreviewData();
                liveData.setValue(Boolean.TRUE);
            }
        }
    }
}
