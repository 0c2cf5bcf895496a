package app.iconpack;

import com.android.customization.model.iconpack.IconPack2Option;
import com.lib.request.Request;

import ui.dialog.DownloadDialogFragment;

public final class DownloadCompleteListener implements Request.DownloadCallback {
    public final IconPackOptionAdapter adapter;
    public final DownloadDialogFragment dialog;
    public final IconPack2Option option;
    public final int position;

    public DownloadCompleteListener(IconPackOptionAdapter adapter, DownloadDialogFragment dialogFragment, IconPack2Option option, int position) {
        this.adapter = adapter;
        this.dialog = dialogFragment;
        this.option = option;
        this.position = position;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onProgress(long j, long j2) {
    }

    /**
     * Posting to titleView runs the follow-up on that view's UI thread. It gets the dialog, option
     * and position captured at click time.
     */
    @Override
    public final void onSuc() {
        this.adapter.presenter.titleView.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.d(this, this.dialog, this.option, this.position));
    }
}
