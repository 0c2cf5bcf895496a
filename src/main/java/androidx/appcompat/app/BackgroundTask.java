/*
 * Defers work to a RegisterTask. Each run builds a fresh RegisterTask from the stored context and
 * kind and runs it at once on the calling thread, so the kind decides what that task does.
 */
package androidx.appcompat.app;

import android.content.Context;

import app.tasks.RegisterTask;

/**
 * The app's background task (the app's code, kept under this library package name). Kind 2: the
 * first wallpaper-cache refresh when WallpaperObservers registers its receiver.
 */
public final class BackgroundTask implements Runnable {
    public final Context context;
    public final int kind;

    public BackgroundTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new RegisterTask(context, kind).run();
    }
}
