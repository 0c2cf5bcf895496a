/*
 * Gets the image size from an ImageDecoder and turns it into a centred crop with the screen's
 * aspect ratio. It decodes that region at the screen's real pixel size, then sets the bitmap on a
 * worker thread. Every path ends in finish, which restores a saved orientation and reports success
 * or the error to the listener. On the success path, finish runs back on the main thread.
 */
package app.network;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.NetworkWallpaperInfo;

import java.io.IOException;
import java.util.Optional;

import app.image.ImageDecoder;
import app.image.SizeCallback;
import app.wallpaper.compat.WallpaperManagerCompat;
import callbacks.ApplyCallback;

/**
 * Sets the picked wallpaper once its size is known: the part of the image that fills the screen
 * (centred) is decoded at screen size and set on the home screen (destination 0), the lock screen
 * (1) or both (2). The activity then gets back the orientation locked for the dialog, and the
 * listener is told how it ended.
 */
public final class WallpaperSizeCallback implements SizeCallback {
    public final NetworkStateHolder setter;
    public final FragmentActivity activity;
    public final NetworkWallpaperInfo wallpaper;
    public final ImageDecoder asset;
    public final int destination;
    public final ApplyCallback listener;

    public WallpaperSizeCallback(NetworkStateHolder setter, FragmentActivity activity, NetworkWallpaperInfo wallpaper,
                                 ImageDecoder asset, int destination, ApplyCallback listener) {
        this.setter = setter;
        this.activity = activity;
        this.wallpaper = wallpaper;
        this.asset = asset;
        this.destination = destination;
        this.listener = listener;
    }

    @Override
    public void onSizeReady(Point size) {
        // A missing or non-positive size would make the scale below divide by zero or go negative,
        // so it is reported as an error instead.
        if (size == null || size.x <= 0 || size.y <= 0) {
            finish(new IOException("The wallpaper's size could not be read"));
            return;
        }
        Point screen = new Point();
        // getRealSize includes the system bars, so the crop matches the whole display.
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        // Scaled so that the image covers the screen; what sticks out on one side is cut off.
        float scale = Math.max(screen.x / (float) size.x, screen.y / (float) size.y);
        // Example: a 2000×1000 image on a 1080×2400 screen gives scale = max(0.54, 2.4) = 2.4, so
        // cropWidth = min(2000, 450) = 450 and cropHeight = min(1000, 1000) = 1000. The min keeps
        // rounding from reaching past the image.
        int cropWidth = Math.min(size.x, Math.round(screen.x / scale));
        int cropHeight = Math.min(size.y, Math.round(screen.y / scale));
        // Halving the leftover centres the crop: (2000 − 450) / 2 = 775 and top 0, giving
        // Rect(775, 0, 1225, 1000).
        int left = (size.x - cropWidth) / 2;
        int top = (size.y - cropHeight) / 2;
        Rect crop = new Rect(left, top, left + cropWidth, top + cropHeight);
        asset.decodeRegion(crop, screen.x, screen.y, false, bitmap -> {
            if (bitmap == null) {
                finish(new IOException("The wallpaper could not be decoded"));
                return;
            }
            // The set call blocks, so it is handed to ImageDecoder's executor rather than run
            // inside this decode callback.
            ImageDecoder.EXECUTOR.execute(() -> setWallpaper(bitmap));
        });
    }

    // Off the main thread; the result goes back to it.
    private void setWallpaper(Bitmap bitmap) {
        // Destination 0 is home only, 1 is lock only, and any other value sets both.
        int which = destination == 0 ? WallpaperManager.FLAG_SYSTEM
                : destination == 1 ? WallpaperManager.FLAG_LOCK
                : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        IOException error = null;
        try {
            WallpaperManagerCompat.getInstance(activity).setBitmap(bitmap, which, true);
        } catch (IOException e) {
            error = e;
        }
        // A lambda may capture only effectively final locals, and error is reassigned, so its
        // value is copied into result.
        IOException result = error;
        // Posting to the main looper makes the listener and setRequestedOrientation run on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> finish(result));
    }

    @SuppressWarnings("unchecked")
    private void finish(Throwable error) {
        // orientation is an untyped field, so it is checked to be an Optional before the cast; a
        // null holder or any other value skips restoring.
        if (setter != null && setter.orientation instanceof Optional) {
            ((Optional<Object>) setter.orientation).ifPresent(new OrientationRestorer(setter, activity));
        }
        if (error == null) {
            listener.onSuccess();
        } else {
            Log.e("WallpaperSizeCallback", "Setting the wallpaper failed", error);
            listener.onError(error);
        }
    }
}
