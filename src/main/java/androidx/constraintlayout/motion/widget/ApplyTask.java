/*
 * Each instance holds a fixed kind, target and argument and is handed to a thread or handler. run
 * casts the pair by kind and performs the one action, and any kind outside 2, 5, 11 and 12 throws
 * IllegalArgumentException naming that kind.
 */
package androidx.constraintlayout.motion.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import callbacks.ApplyCallback;
import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.ShortcutInfo;
import weather.widget.ClockTickTask;
import weather.widget.WallpaperPaletteHolder;

/**
 * The app's Runnable under a library name: kind picks the action on its two arguments. Kind 2
 * shows a freestyle icon bitmap on its ImageView, kind 5 a shortcut on its BubbleTextView, kind 12
 * hands an icon-pack apply failure to its ApplyCallback, kind 11 (off the main thread) puts the
 * wallpaper's palette for a clock tick into the tick's one-element array.
 */
public final class ApplyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ApplyTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((ImageView) target).setImageBitmap((Bitmap) arg);
                return;
            case 11:
                ((Palette[]) arg)[0] = WallpaperPaletteHolder.getInstance().getPalette(((ClockTickTask) target).clock.getContext());
                return;
            case 12:
                ((ApplyCallback) target).onError((Throwable) arg);
                return;
            case 5:
                // The view is gone when the shortcut is no longer on the workspace.
                if (target != null) {
                    ((BubbleTextView) target).applyFromShortcutInfo((ShortcutInfo) arg);
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
