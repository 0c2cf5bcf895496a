/*
 * Receives the result of a Glide load for the wallpaper cropper and writes straight into that
 * activity's views and fields. Success and failure both hide the same progress bar first, so the
 * spinner stops whichever way the request ends. On success, any drawable type is turned into one
 * bitmap. That bitmap becomes both cachedBitmap and the crop view's image, so later cropping reads
 * the same pixels that are shown.
 */
package app.theme3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

/**
 * Glide target of the wallpaper cropper for a store wallpaper (wallpaper_data): the downloaded
 * full-size photo goes into the crop view (and cachedBitmap), and the progress bar is hidden.
 * A failed download hides the bar and shows the can't-load toast.
 */
public final class Protocol extends CustomTarget<Drawable> {
    private final WallpaperCropperActivity activity;

    public Protocol(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        activity.findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else {
            // e.g. an animated or vector drawable: drawn once at its own size.
            bitmap = Bitmap.createBitmap(Math.max(1, resource.getIntrinsicWidth()),
                    Math.max(1, resource.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            // The drawable paints into its bounds, so the bounds are set to the whole bitmap
            // before drawing. The Math.max(1, ...) above stops a drawable with no intrinsic size,
            // which reports -1, from asking createBitmap for an empty bitmap.
            Canvas canvas = new Canvas(bitmap);
            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            resource.draw(canvas);
        }
        activity.cachedBitmap = bitmap;
        activity.cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
        Toast.makeText(activity.getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is released when Glide clears the request, and the crop view keeps the last bitmap
     * it was given.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
