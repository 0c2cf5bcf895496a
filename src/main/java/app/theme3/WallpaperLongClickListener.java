/*
 * Opens a delete confirmation when a wallpaper cell in the grid is long-pressed; confirming hands
 * the item and cell to DeleteWallpaperListener, and cancelling only closes the dialog.
 */
package app.theme3;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.MineWallpaperView;

public final class WallpaperLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    public final MineWallpaperView wallpaperView;

    public WallpaperLongClickListener(MineWallpaperView view) {
        this.wallpaperView = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        // Item id 0 is consumed without a dialog; returning true in every case stops the long
        // press from also counting as a click.
        if (j == 0L) {
            return true;
        }
        MineWallpaperView mineWallpaperView = this.wallpaperView;
        // Grid positions run one ahead of wallpaperItems, as in the click listener, so position 2
        // deletes item index 1.
        MineWallpaperItem wallpaperItem = (MineWallpaperItem) mineWallpaperView.wallpaperItems.get(i - 1);
        new AlertDialog.Builder(mineWallpaperView.activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.theme_lib_message_delete_wallpaper).setPositiveButton(R.string.theme_lib_delete, new DeleteWallpaperListener(this, wallpaperItem, view)).setNegativeButton(R.string.theme_lib_cancel, null).show();
        return true;
    }
}
