/*
 * Deletes one of the user's wallpapers from disk once the delete dialog is confirmed, then
 * refreshes the grid. The item type decides what is removed: a plain image found from the base
 * path in the clicked cell's tag, a video wallpaper's preview and clip under the app's external
 * files dir, or a live wallpaper's folder and archive there. Afterwards the owning listener's
 * MineWallpaperView reloads its path list, rebuilds its items and notifies its adapter, which
 * drops the deleted cell from the grid.
 */
package app.theme3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.util.StringUtils;

import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.util.ResultUtils;

import java.io.File;

public final class DeleteWallpaperListener implements DialogInterface.OnClickListener {
    public final WallpaperLongClickListener owner;
    public final MineWallpaperItem item;
    public final View view;

    /**
     * Built by WallpaperLongClickListener for one delete; view is the grid cell whose tag holds
     * the item's base path without extension.
     */
    public DeleteWallpaperListener(WallpaperLongClickListener longClickListener, MineWallpaperItem i, View view) {
        this.owner = longClickListener;
        this.item = i;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MineWallpaperItem wallpaperItem = this.item;
        boolean equals = wallpaperItem.type.equals("normal");
        View view = this.view;
        WallpaperLongClickListener longClickListener = this.owner;
        if (equals) {
            // The tag has no extension, so each known image extension is tried; e.g. tag "/d/w1"
            // deletes "/d/w1.jpg", "/d/w1.png" and "/d/w1.jpeg", and also passes "/d/w1.png" to
            // deleteCacheFile.
            String basePath = view.getTag().toString();
            ResultUtils.deleteFile(basePath + ".jpg");
            ResultUtils.deleteFile(basePath + ".png");
            ResultUtils.deleteFile(basePath + ".jpeg");
            ResultUtils.deleteCacheFile(basePath + ".png");
        } else {
            ResultUtils.deleteCacheFile(view.getTag().toString() + ".png");
            Context context = longClickListener.wallpaperView.getContext();
            String type = wallpaperItem.type;
            String name = wallpaperItem.name;
            File externalFilesDir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable; then only the
            // cache entry goes, but the list is still refreshed below.
            if (externalFilesDir != null) {
                if (type.equals("type_video_wallpaper")) {
                    StringBuilder imageBuilder = new StringBuilder();
                    imageBuilder.append(externalFilesDir.getPath());
                    String separator = File.separator;
                    imageBuilder.append(separator);
                    imageBuilder.append("VideoWallpaper");
                    imageBuilder.append(separator);
                    imageBuilder.append(name);
                    String imagePath = imageBuilder.append(".jpg").toString();
                    // Preview and clip share the name under VideoWallpaper, e.g. name "v1" gives
                    // VideoWallpaper/v1.jpg and VideoWallpaper/v1.mp4, and each is deleted only if
                    // present.
                    String videoPath = StringUtils.appendTwo(new StringBuilder().append(externalFilesDir.getPath()).append(separator).append("VideoWallpaper").append(separator), name, ".mp4");
                    File imageFile = new File(imagePath);
                    File videoFile = new File(videoPath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                } else {
                    StringBuilder dirBuilder = new StringBuilder();
                    dirBuilder.append(externalFilesDir.getPath());
                    dirBuilder.append(File.separator);
                    dirBuilder.append(".ThemePlay/wallpaper/LiveWallpaper");
                    dirBuilder.append(File.separator);
                    dirBuilder.append(name);
                    String dirPath = dirBuilder.toString();
                    File dir = new File(dirPath);
                    if (dir.exists()) {
                        // File.delete removes a directory only when it is empty, so the direct
                        // children are deleted before the folder itself.
                        for (File child : dir.listFiles()) {
                            child.delete();
                        }
                        dir.delete();
                    }
                    // The archive sits beside the folder, with the same path plus .zip, and is
                    // removed on its own check.
                    File zipFile = new File(StringUtils.concat(dirPath, ".zip"));
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                }
            }
        }
        // Reloading after the deletes makes the rebuilt item list match what is left on disk.
        longClickListener.wallpaperView.wallpaperPaths = ResultUtils.loadWallpaperPaths();
        MineWallpaperView mineWallpaperView = longClickListener.wallpaperView;
        mineWallpaperView.wallpaperItems = MineWallpaperView.buildWallpaperItems(mineWallpaperView.wallpaperPaths);
        mineWallpaperView.gridAdapter.notifyDataSetChanged();
    }
}
