/*
 * Uses the WallpaperManager calls that take a target flag and a backup choice and return the
 * platform's id. When the system wallpaper is among the targets, setBitmap saves the bitmap
 * through BitmapSaver and passes it to the BaseContainerFragment instance before the platform
 * call. setStream instead runs an ApplyTask on the stream, decodes it and hands that result over
 * the same way. The context field must be set after construction, as getInstance does, because
 * these paths read it.
 */
package app.wallpaper.compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;


import java.io.IOException;
import java.io.InputStream;

import app.util3.BitmapSaver;

import wallpaper.BaseContainerFragment;

public final class WallpaperManagerCompatApi24 extends WallpaperManagerCompat {
    public Context context;

    @Override
    public final ParcelFileDescriptor getWallpaperFile(int which) {
        try {
            // Failures are logged and turned into null, the same result the base class gives.
            return wallpaperManager.getWallpaperFile(which);
        } catch (Exception e) {
            Log.e("WallpaperMgrCompatVN", "Exception on getWallpaperFile", e);
            return null;
        }
    }

    @Override
    public final int getWallpaperId(int which) {
        return wallpaperManager.getWallpaperId(which);
    }

    @Override
    public final int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException {
        // Lock-screen-only calls skip the local save.
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            Context context = this.context;
            BitmapSaver bitmapSaver = new BitmapSaver(context, bitmap, 0);
            // Off the main thread the work runs inline, on it a new thread is started.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                new Thread(bitmapSaver).start();
            } else {
                bitmapSaver.run();
            }
            // The holder receives the bitmap and updates at once, without waiting for a save
            // started on a new thread.
            BaseContainerFragment holder = BaseContainerFragment.getInstance(context);
            holder.bitmap = bitmap;
            holder.update();
        }
        // A null crop hint uses the whole bitmap; the platform returns the new wallpaper id, or 0
        // on failure.
        return this.wallpaperManager.setBitmap(bitmap, null, allowBackup, which);
    }

    @Override
    public final int setStream(InputStream inputStream, boolean allowBackup, int which) throws IOException {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            Context context = this.context;
            androidx.constraintlayout.motion.widget.ApplyTask task = new androidx.constraintlayout.motion.widget.ApplyTask(8,
                    context, inputStream);
            // The work runs inline, since the same stream is read again below.
            task.run();
            // The stream must support reset back to its start, or this throws IOException; the
            // task above has already read from it.
            inputStream.reset();
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            BaseContainerFragment holder = BaseContainerFragment.getInstance(context);
            holder.bitmap = decoded;
            holder.update();
            // A second reset lets the platform call read the stream from the start as well.
            inputStream.reset();
        }
        return this.wallpaperManager.setStream(inputStream, null, allowBackup, which);
    }

    public WallpaperManagerCompatApi24(Context context) {
        super(context);
    }
}
