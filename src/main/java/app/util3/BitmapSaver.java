/*
 * Writes a bitmap as a JPEG at quality 80 into the app's private "image" directory, on whatever
 * thread runs it. The mode chooses the file: 0 writes "wallpaper_cache" and any other value writes
 * "blur". Each run replaces the earlier file of that name. Any failure ends the run quietly with
 * nothing reported to the caller.
 */
package app.util3;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaver implements Runnable {
    /**
     * Only 0 is treated specially, so every other value, negative ones included, writes the blur
     * file.
     */
    public final int mode;
    public final Context context;
    public final Bitmap bitmap;

    public BitmapSaver(Context context, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int currentMode = mode;
        switch (currentMode) {
            case 0:
                Context context = this.context;
                Bitmap bitmap = this.bitmap;
                FileOutputStream stream = null;
                try {
                    // getDir creates the "image" directory if needed, private to the app with mode
                    // 0; the File is the target file inside it, not a folder.
                    File dir = new File(new ContextWrapper(context).getDir("image", 0), "wallpaper_cache");
                    stream = new FileOutputStream(dir);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    stream.close();
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignore) { }
                    }
                    return;
                } catch (Throwable ex) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignore) { }
                    }
                    return;
                }
            default:
                Context ctx = this.context;
                Bitmap bmp = this.bitmap;
                FileOutputStream fos = null;
                try {
                    File dir = new File(new ContextWrapper(ctx).getDir("image", 0), "blur");
                    fos = new FileOutputStream(dir);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignore) { }
                    }
                    return;
                } catch (Throwable ex) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignore) { }
                    }
                    return;
                }
        }
    }
}
