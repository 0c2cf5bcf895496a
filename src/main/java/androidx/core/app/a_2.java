package androidx.core.app;

import app.util3.WallpaperChangeListener;

/**
 * The app's posted callback (the app's code, kept under this library package name). Kind 23:
 * tells one WallpaperChangeListener that the wallpaper changed.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((WallpaperChangeListener) target).onWallpaperChange();
        }
    }
}
