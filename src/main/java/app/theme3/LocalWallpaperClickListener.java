/*
 * Handles taps in the local wallpaper grid. The leading cell (id 0, since the adapter uses
 * positions as ids) launches a system image picker that allows multiple selection; any other cell
 * opens WallpaperSetActivity for the file at paths[i - 1]. Both branches start the activity for
 * result with request code 1, so the hosting activity gets the same code back from either screen.
 */
package app.theme3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class LocalWallpaperClickListener implements AdapterView.OnItemClickListener {
    public final WallpaperLocalView localView;

    public LocalWallpaperClickListener(WallpaperLocalView wallpaperLocalView) {
        this.localView = wallpaperLocalView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        WallpaperLocalView localView = this.localView;
        if (j == 0) {
            // First item opens an image picker
            boolean isXiaomi = TextUtils.equals("Xiaomi", Build.BRAND);
            Activity activity = localView.activity;
            if (!isXiaomi) {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                // If a default handler resolves, the intent is pinned to it; with no match, a
                // chooser with an empty title is launched instead.
                ComponentName name = intent.resolveActivity(activity.getPackageManager());
                if (name != null) {
                    intent.setComponent(name);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                activity.startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                ComponentName name = intent.resolveActivity(activity.getPackageManager());
                if (name != null) {
                    intent.setComponent(name);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                activity.startActivityForResult(intent, 1);
            }
        } else {
            Intent intent = new Intent(localView.getContext(), WallpaperSetActivity.class);
            // Position i maps to paths[i - 1] because position 0 is the picker cell; the file is
            // passed as a file Uri.
            intent.setData(Uri.fromFile(new File((String) localView.paths.get(i - 1))));
            localView.activity.startActivityForResult(intent, 1);
        }
    }
}
