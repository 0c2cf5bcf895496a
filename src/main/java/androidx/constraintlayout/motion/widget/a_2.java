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
public final class a_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((ImageView) a).setImageBitmap((Bitmap) b);
                return;
            case 11:
                ((Palette[]) b)[0] = WallpaperPaletteHolder.getInstance().getPalette(((ClockTickTask) a).clock.getContext());
                return;
            case 12:
                ((ApplyCallback) a).onError((Throwable) b);
                return;
            case 5:
                // The view is gone when the shortcut is no longer on the workspace.
                if (a != null) {
                    ((BubbleTextView) a).applyFromShortcutInfo((ShortcutInfo) b);
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
