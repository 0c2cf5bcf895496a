/*
 * Re-renders every preview icon for the current shape settings on the activity's handler thread.
 * scheduleIconUpdate or a shape click posts it. It clears the shape cache, prepares shapes for the
 * activity, then picks a base bitmap for each previewed app. Each bitmap is shaped with the stored
 * radius and the current stroke colour when shaping is enabled, and handed to the UI thread for
 * display.
 */
package com.torrovex.launcher.setting;

import app.util.IconShapeCache;
import app.util.IconShapeHelper;

import android.graphics.Bitmap;

import com.torrovex.launcher.AppInfo;

import app.image.IconShapePrefs;

final class IconLayoutActivity$13 implements Runnable {
    final IconLayoutActivity owner;

    public IconLayoutActivity$13(IconLayoutActivity iconLayoutActivity) {
        this.owner = iconLayoutActivity;
    }

    @Override
    public final void run() {
        IconShapeHelper.shapeCache.clear();
        IconShapeCache.prepare(this.owner);
        if (IconLayoutActivity.getIconInfos(this.owner).size() > 0) {
            for (int i = 0; i < IconLayoutActivity.getIconInfos(this.owner).size(); ++i) {
                AppInfo appInfo = (AppInfo) IconLayoutActivity.getIconInfos(this.owner).get(i);
                // originBitmap is filled by a separate loader thread and may be shorter than
                // iconInfos while that thread runs. Until index i has a package-manager icon, the
                // model icon from sourceBitmap is used. sourceBitmap has an entry for each
                // iconInfos item here, because this runnable is only posted in desktop mode, where
                // onCreate copies every icon into it.
                Bitmap bitmap = this.owner.originBitmap.size() > i ? this.owner.originBitmap.get(i) : this.owner.sourceBitmap.get(i);
                IconShapePrefs.getShapeType(this.owner);
                // With shaping disabled, the model icon is shown unchanged even if an original has
                // already been loaded.
                Bitmap bitmap2 = IconShapePrefs.isShapeEnabled(this.owner.getApplicationContext()) ?
                        IconLayoutActivity.getIconShapeHelper(this.owner).render(bitmap, IconShapePrefs.getShapeRadius(this.owner.getApplicationContext()), IconLayoutActivity.getStrokeColor(this.owner)) :
                        this.owner.sourceBitmap.get(i);
                this.owner.runOnUiThread(new IconLayoutActivity$13$1(this, bitmap2, i));
            }
        }
    }
}
