/*
 * Download callback that moves both outcomes onto the UI thread of the dialog's activity. An error
 * hides the given view. A success runs a DeferredTask built from the dialog, this callback, the
 * view, the path, the adapter and the position. Progress reports are ignored.
 */
package app.download;

import android.app.Activity;
import android.view.View;

import com.lib.request.Request;

/**
 * 下载成功后切回UI线程继续处理
 */
public final class DownloadSuccessCallback implements Request.DownloadCallback {

    public final WidgetPickerDialog owner;
    public final View view;
    public final String path;
    public final ThemeAdapter adapter;
    public final int position;

    public DownloadSuccessCallback(WidgetPickerDialog dialog, View view, String path, ThemeAdapter adapter, int position) {
        this.owner = dialog;
        this.view = view;
        this.path = path;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onProgress(long i, long i2) {

    }

    /**
     * A failed download hides the progress view again; nothing is applied.
     */
    @Override
    public final void onError() {
        Activity activity = this.owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> this.view.setVisibility(View.GONE));
        }
    }

    @Override
    public final void onSuc() {
        Activity activity = this.owner.getActivity();
        // When the dialog has no activity, neither outcome posts anything, so a result that
        // arrives after the dialog is detached is dropped.
        if (activity != null) {
            activity.runOnUiThread(new DeferredTask(this.owner, this, this.view, this.path, this.adapter, this.position));
        }
    }
}
