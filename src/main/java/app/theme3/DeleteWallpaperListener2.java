package app.theme3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.util.ResultUtils;

/**
 * Delete action of the long-press dialog on a local wallpaper.
 */
public final class DeleteWallpaperListener2 implements DialogInterface.OnClickListener {

    public final LocalWallpaperLongClickListener owner;

    public final View anchorView;

    public final AlertDialog dialog;

    public DeleteWallpaperListener2(LocalWallpaperLongClickListener owner, View aview, AlertDialog dialog) {
        this.owner = owner;
        this.anchorView = aview;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The tag is the file base name set in LocalWallpaperAdapter.bindThumbnail. A view without
        // a tag makes this throw.
        String s = this.anchorView.getTag().toString();
        ResultUtils.deleteWallpaperFile(s + ".jpg");
        ResultUtils.deleteThumbnailFile(s + ".png");
        // The list is reloaded from disk before notifying, so the removed files drop out.
        this.owner.localView.paths = ResultUtils.getLocalWallpaperPaths();
        this.owner.localView.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
