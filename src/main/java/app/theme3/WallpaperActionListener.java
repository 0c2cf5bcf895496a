/*
 * One listener class serves both cropper buttons, chosen by the kind passed at construction, and
 * any other kind makes clicks do nothing. Setting the wallpaper reads the crop view on the UI
 * thread, then scales and writes it on a new thread. It reports the outcome only through messages
 * to helper2, plus finish on success.
 */
package app.theme3;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import app.bean.WallpaperDataBean;

/**
 * The wallpaper cropper's click listener; kind picks the view. 0 is the info button: a dialog
 * with the store wallpaper's name and description (nothing for a photo from the gallery). 1 is
 * the set button: the cropped part, scaled to the screen height, becomes the home wallpaper on a
 * background thread; the cropper's handler (helper2) then gets 1002 (set) or 1001 (failed) and
 * the activity closes on success.
 */
public final class WallpaperActionListener implements View.OnClickListener {
    private final WallpaperCropperActivity activity;
    private final int kind;

    public WallpaperActionListener(WallpaperCropperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            showInfo();
        } else if (kind == 1) {
            setWallpaper();
        }
    }

    private void showInfo() {
        WallpaperDataBean data = activity.wallpaperData;
        if (data == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so extraInfo is shown whenever the
        // description is missing or blank.
        String message = !TextUtils.isEmpty(data.description) ? data.description : data.extraInfo;
        new AlertDialog.Builder(activity)
                .setTitle(data.wallpaperName)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void setWallpaper() {
        final Bitmap cropped;
        try {
            // Any throwable from cropping, not just an exception, ends in the same 1001 message as
            // a null result.
            cropped = activity.cropImageView.getCroppedImage();
        } catch (Throwable e) {
            // No image in the crop view yet (still downloading or not decodable).
            activity.helper2.sendEmptyMessage(1001);
            return;
        }
        if (cropped == null) {
            activity.helper2.sendEmptyMessage(1001);
            return;
        }
        // The bar is shown only once a cropped bitmap exists, so the two early failures above
        // never show it.
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                Bitmap scaled = activity.scaleBitmap(cropped);
                // The size is suggested before the bitmap is written, so it matches the bitmap
                // being set.
                activity.wallpaperManager.suggestDesiredDimensions(scaled.getWidth(), scaled.getHeight());
                activity.wallpaperManager.setBitmap(scaled);
                activity.helper2.sendEmptyMessage(1002);
                // finish is posted to the UI thread only after 1002 has been sent.
                activity.runOnUiThread(activity::finish);
            } catch (Throwable e) {
                e.printStackTrace();
                activity.helper2.sendEmptyMessage(1001);
            }
        }).start();
    }
}
