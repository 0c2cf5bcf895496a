package app.iconpack;

import com.android.customization.model.iconpack.IconPack2Option;
import com.lib.request.PrefUtils;
import com.lib.request.Request;

import app.wallpaper.util.WallpaperUtils;

import java.io.File;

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
     * The downloaded NAME.zip is unpacked into the configs folder NAME, where the launcher's
     * loadIconPack reads the pack. Posting to titleView then runs the follow-up on that view's UI
     * thread: the download dialog closes and the downloaded pack is selected, with the option and
     * position captured at click time.
     */
    @Override
    public final void onSuc() {
        PrefUtils.Companion.unzip(new File(WallpaperUtils.iconConfigsDir(adapter.context), option.name + ".zip"));
        this.adapter.presenter.titleView.post(() -> {
            dialog.dismissAllowingStateLoss();
            adapter.selectOption(option, position);
        });
    }
}
