/*
 * A Runnable that carries a target and a kind. When run, it either copies the applied icon pack
 * into the preview state or, for any other kind, ends a wallpaper load that is still pending; both
 * branches act directly on fields of the target.
 */
package app.background.task;

import android.widget.Toast;

import com.lib.request.PrefUtils;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.iconpack.IconPackManager;
import theme.IconPackStore;

/**
 * A load step run later or on another thread, chosen by kind.
 * <ul>
 * <li>12 (target IconPackManager, submitted to its executor when the icon pack picker opens in preview
 * mode): the preview starts from the applied icon pack: previewOption, the
 * "selected_icon_pack_preview" pref and the res file color_iconPack_select_preview take the
 * applied option (or are cleared when none is applied), and the themed-icon preview follows.</li>
 * <li>any other kind (target WallpaperEachCategoryActivity, posted 10 s after its loading dialog
 * opened): if the wallpapers still have not loaded, the dialog closes and the user is told that
 * the network is not available.</li>
 * </ul>
 */
public final class DelayedLoadTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedLoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                IconPackManager manager = (IconPackManager) target;
                // The preview starts as exactly the applied option, null included, and the branch
                // below stores it or clears it.
                manager.previewOption = manager.selectedOption;
                File file = PrefUtils.Companion.getResFile(manager.context, "color_iconPack_select_preview");
                if (manager.previewOption == null) {
                    // commit writes synchronously, so the pref is gone before applyPreview runs
                    // below.
                    manager.prefs.edit().remove("selected_icon_pack_preview").commit();
                    // Deleting a missing file just returns false, so clearing also works when no
                    // preview was saved before.
                    file.delete();
                } else {
                    String encoded = manager.gson.toJson(manager.previewOption);
                    // The file and the pref hold the same JSON; a failed write still saves the pref.
                    file.getParentFile().mkdirs();
                    try (FileWriter writer = new FileWriter(file)) {
                        writer.write(encoded);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    manager.prefs.edit().putString("selected_icon_pack_preview", encoded).commit();
                }
                // Called after both stores are updated, and tells the icon pack store whether a
                // preview option exists.
                IconPackStore.getInstance(manager.context).applyPreview(manager.previewOption != null);
                break;
            }
            default: {
                WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
                // Loading sets storagePath; still null means nothing came in time.
                if (activity.storagePath == null && activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // Clearing the field makes a second run of this task do nothing.
                    activity.progressDialog = null;
                    Toast.makeText(activity, "Network is not available, please check", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
