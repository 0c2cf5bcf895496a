/*
 * Handles the delete choice on a local wallpaper. It removes the picture and its thumbnail, which
 * share one base name with different extensions. It then refreshes the owner's list from disk and
 * closes the dialog.
 */
package app.theme3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.util.ResultUtils;

/**
 * Delete action of the long-press dialog on a local wallpaper.
 */
public final class LocalWallpaperDeleteListener implements DialogInterface.OnClickListener {

    public final LocalWallpaperLongClickListener owner;

    public final View anchorView;

    public final AlertDialog dialog;

    public LocalWallpaperDeleteListener(LocalWallpaperLongClickListener owner, View anchorView, AlertDialog dialog) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The tag is the file base name set in LocalWallpaperAdapter.bindThumbnail. A view without
        // a tag makes this throw.
        String baseName = this.anchorView.getTag().toString();
        ResultUtils.deleteWallpaperFile(baseName + ".jpg");
        ResultUtils.deleteThumbnailFile(baseName + ".png");
        // The list is reloaded from disk before notifying, so the removed files drop out.
        this.owner.localView.paths = ResultUtils.getLocalWallpaperPaths();
        this.owner.localView.adapter.notifyDataSetChanged();
        // Cancels the dialog stored at construction, not the one passed to onClick.
        this.dialog.cancel();
    }
}
