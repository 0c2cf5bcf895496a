/*
 * A Runnable that the loader posts to the worker thread. It takes a pooled or new bitmap from the
 * loader, draws the widget's preview into it, and then either posts it to the target ImageView on
 * the main thread or, if cancel() came first, passes it to Launcher$3 through mBitmapToRecycle.
 */
package com.torrovex.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Draws one widget preview; a preview that is no longer wanted hands its bitmap back to the
 * loader's pool (Launcher$3's default kind).
 */
final class WidgetPreviewLoader$PreviewLoadTask implements Runnable {
    /**
     * The loader that supplies the bitmap pool and the context used to draw.
     */
    final WidgetPreviewLoader this$0;
    final AppWidgetProviderInfo mInfo;
    final int mWidth;
    final int mHeight;
    final ImageView mTarget;
    /**
     * Set only on the cancelled path, just before Launcher$3 runs with this task.
     */
    Bitmap mBitmapToRecycle;
    /**
     * Volatile because cancel() is called from another thread while run() reads the flag on the
     * worker.
     */
    private volatile boolean mCancelled;

    WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader loader, AppWidgetProviderInfo info, int width,
            int height, ImageView target) {
        this$0 = loader;
        mInfo = info;
        mWidth = width;
        mHeight = height;
        mTarget = target;
    }

    public void cancel() {
        mCancelled = true;
    }

    @Override
    public void run() {
        final Bitmap bitmap = this$0.obtainBitmap(mWidth, mHeight);
        WidgetPreviewLoader.drawPreview(this$0.mContext, mInfo, bitmap);
        // The check comes only after drawing. A cancel that arrives after this point still has its
        // image set.
        if (mCancelled) {
            mBitmapToRecycle = bitmap;
            new Launcher$3(this, 6).run();
            return;
        }
        // The ImageView is changed only on the main thread.
        LauncherModel.runOnMainThread(() -> mTarget.setImageBitmap(bitmap));
    }
}
