/*
 * Background loader for the original app icons. For each previewed app, it asks the package
 * manager for activities matching the app's launch intent and converts the first match's icon to a
 * bitmap. If nothing matches, it stores a copy of the model icon instead. It then requests a
 * re-render.
 */
package com.torrovex.launcher.setting;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torrovex.launcher.AppInfo;

import java.util.List;

import app.util3.UiUtils;

final class IconLayoutActivity$9 implements Runnable {
    final IconLayoutActivity owner;

    public IconLayoutActivity$9(IconLayoutActivity iconLayoutActivity) {
        this.owner = iconLayoutActivity;
    }

    @Override
    public final void run() {
        PackageManager pManager = this.owner.getPackageManager();
        // Exactly one bitmap is appended per app, in iconInfos order, so originBitmap index i
        // belongs to app i. The renderer uses the size of this list to tell which originals are
        // ready.
        for (int i = 0; i < IconLayoutActivity.getIconInfos(this.owner).size(); ++i) {
            AppInfo info = (AppInfo) IconLayoutActivity.getIconInfos(this.owner).get(i);
            List<ResolveInfo> infos = pManager.queryIntentActivities(info.intent, 0);
            if (infos.size() > 0) {
                Drawable drawable = infos.get(0).loadIcon(pManager);
                this.owner.originBitmap.add(UiUtils.drawableToBitmap(drawable, this.owner.getApplicationContext()));
                continue;
            }
            this.owner.originBitmap.add(Bitmap.createBitmap(info.iconBitmap));
        }
        // A single update is requested at the end. Renders that run earlier fall back to model
        // icons for indexes that are not yet loaded.
        IconLayoutActivity.scheduleIconUpdate(this.owner);
    }
}
