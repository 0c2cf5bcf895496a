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
     * Posting to titleView runs the follow-up on that view's UI thread: the download dialog closes
     * and the downloaded pack is selected, with the option and position captured at click time.
     */
    @Override
    public final void onSuc() {
        this.adapter.presenter.titleView.post(() -> {
            dialog.dismissAllowingStateLoss();
            adapter.selectOption(option, position);
        });
    }
}
