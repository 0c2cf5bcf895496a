/*
 * Long-pressing a stored wallpaper shows a dialog whose delete button is handled by
 * LocalWallpaperDeleteListener, given this listener, the pressed view and the dialog.
 */
package app.theme3;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class LocalWallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView localView;

    public LocalWallpaperLongClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The leading choose cell does nothing, but returning true still consumes the press so no
        // click follows it.
        if (id == 0L) {
            return true;
        } else {
            AlertDialog dialog = (new AlertDialog.Builder(this.localView.activity)).create();
            dialog.setTitle("deletewallpaper");
            LocalWallpaperDeleteListener deleteWallpaper = new LocalWallpaperDeleteListener(this, view, dialog);
            dialog.setButton("delete", deleteWallpaper);
            dialog.show();
            return true;
        }
    }
}
