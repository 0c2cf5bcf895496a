/*
 * Handles a tap on an icon pack option. Built-in packs, and packs whose config file already
 * exists, are selected at once. Otherwise the pack's folder path under the icon configs directory
 * must resolve inside that directory. If it does, a download dialog is shown and the zip is
 * fetched, and DownloadCompleteListener unpacks it and selects the option. The pack name and
 * download URL come from the view's tag, while the selection uses the option and position given to
 * the constructor.
 */
package app.iconpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.util.WallpaperUtils;
import com.android.customization.model.iconpack.IconPack2Option;
import com.lib.request.Request;
import ui.dialog.DownloadDialogFragment;

import java.io.File;
import java.io.IOException;

public final class IconPackClickListener implements View.OnClickListener {
    public final IconPackOptionAdapter adapter;
    public final IconPack2Option option;
    public final int position;

    public IconPackClickListener(IconPackOptionAdapter adapter, IconPack2Option option, int position) {
        this.adapter = adapter;
        this.option = option;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        final IconPackOptionAdapter iconPackAdapter = this.adapter;
        Object tag = view.getTag();
        // The tag must be an IconPack2Option, or the cast throws.
        final IconPack2Option iconPack2Option = (IconPack2Option) tag;
        // Built-in packs need no download
        if (TextUtils.equals(iconPack2Option.name, "Default") || TextUtils.equals(iconPack2Option.name, "Cube 3d") || TextUtils.equals(iconPack2Option.name, "Cube 3d 2") || TextUtils.equals(iconPack2Option.name, "Default furry")) {
            iconPackAdapter.selectOption(this.option, this.position);
            return;
        }
        Context context = iconPackAdapter.presenter.context;
        if (WallpaperUtils.hasConfigFile(context, iconPack2Option.name)) {
            iconPackAdapter.selectOption(this.option, this.position);
            return;
        }
        Context context2 = iconPackAdapter.context;
        String configsDir = String.valueOf(WallpaperUtils.iconConfigsDir(context2));
        // The folder name is the pack name as given, so a name containing separators or ".." can
        // point elsewhere.
        File file = new File(configsDir + File.separator + iconPack2Option.name);
        // When the check fails, the click does nothing: no dialog opens and nothing is selected.
        // For example, a name of "../x" resolves to the configs directory's parent, which fails
        // the check.
        if (!isInsideDir(new File(configsDir), file)) {
            return;
        }

        DownloadDialogFragment dialogFragment = new DownloadDialogFragment();

        // The context must be an AppCompatActivity for this cast. The dialog is created before the
        // download starts so the completion listener can dismiss it.
        dialogFragment.show(
                ((AppCompatActivity) context2).getSupportFragmentManager(),
                "download_dialog"
        );

        final IconPack2Option option = this.option;
        // The pack's zip is kept beside the folder it is unpacked into (DownloadCompleteListener).
        Request.Companion.downloadResource(
                context2,
                iconPack2Option.download_url,
                new File(file.getPath() + ".zip"),
                new DownloadCompleteListener(iconPackAdapter, dialogFragment, option, this.position)
        );
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the prefix test. The
     * trailing separator stops a sibling from matching. For example, with dir /a/configs,
     * "/a/configs2/x" does not start with "/a/configs/" and is rejected.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return filePath.startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
