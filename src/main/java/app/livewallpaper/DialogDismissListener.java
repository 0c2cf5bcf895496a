/*
 * The task is read from the adapter when the dialog closes, so whichever download is current gets
 * stopped, while a missing or finished one is left alone. cancel(true) also interrupts the worker,
 * and fetch checks isCancelled before writing each buffer.
 */
package app.livewallpaper;

import android.content.DialogInterface;
import android.os.AsyncTask;

/** Closing the download dialog (Back) stops the live wallpaper download still running. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperAdapter adapter;

    public DialogDismissListener(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DownloadTask task = adapter.downloadTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
