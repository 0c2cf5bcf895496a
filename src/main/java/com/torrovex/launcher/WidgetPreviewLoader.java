/*
 * Starts widget preview drawing on the worker thread and keeps a pool of unused bitmaps.
 * getPreview wraps each request in a PreviewLoadTask and returns it so that it can be cancelled.
 * The task calls obtainBitmap for a bitmap of the exact size and drawPreview to fill it, and a
 * cancelled task's bitmap is meant to go back to mUnusedBitmaps.
 */
package com.torrovex.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashSet;

/**
 * Draws widget previews for the widget list on the worker thread, reusing the bitmaps of previews
 * that went off screen.
 */
public class WidgetPreviewLoader {
    final Context mContext;
    /**
     * The pool of spare bitmaps, locked on the set itself. Every user of it must take that lock,
     * because worker tasks read it concurrently. Nothing in this class adds to it.
     */
    final HashSet<Bitmap> mUnusedBitmaps = new HashSet<>();

    public WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    /**
     * Returns the task so that the caller can cancel it, for example when the target view is
     * reused for another widget.
     */
    public WidgetPreviewLoader$PreviewLoadTask getPreview(AppWidgetProviderInfo info, int width, int height,
            ImageView target) {
        WidgetPreviewLoader$PreviewLoadTask task = new WidgetPreviewLoader$PreviewLoadTask(this, info, width,
                height, target);
        LauncherModel.runOnWorkerThread(task);
        return task;
    }

    /** A bitmap of the given size: an unused one when there is one, else a new one. */
    Bitmap obtainBitmap(int width, int height) {
        synchronized (mUnusedBitmaps) {
            for (Bitmap b : mUnusedBitmaps) {
                if (b.getWidth() == width && b.getHeight() == height) {
                    // Removing during a for-each is tolerated here only because the method returns
                    // right after the removal.
                    mUnusedBitmaps.remove(b);
                    // Clears the previous preview's pixels so that they don't show through a
                    // smaller or transparent drawing.
                    b.eraseColor(0);
                    return b;
                }
            }
        }
        // Only an exact width and height match is reused; anything else gets a new ARGB_8888
        // bitmap, created outside the lock.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    static void drawPreview(Context context, AppWidgetProviderInfo info, Bitmap bitmap) {
        // Falls back from the preview image to the app icon. If neither exists, the bitmap stays
        // as obtained. The drawable is stretched to fill the whole bitmap.
        Drawable preview = info.loadPreviewImage(context, 0);
        if (preview == null) {
            preview = info.loadIcon(context, 0);
        }
        if (preview != null) {
            preview.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            preview.draw(new Canvas(bitmap));
        }
    }
}
