/*
 * Puts one app entry's icon into the icon-shape settings preview. run wraps the entry's icon in a
 * BitmapDrawable, sizes it to a square of the activity's iconSize and sets it as the top drawable
 * of the TextView at index, so the owner's target must be an IconShapeSettingActivity.
 */
package app.background.task;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import model.AppEntry;

public final class DrawableUpdateTask implements Runnable {
    public final BackgroundTask owner;
    public final AppEntry bitmap;
    public final int index;

    public DrawableUpdateTask(BackgroundTask backgroundTask, AppEntry appEntry, int i) {
        this.owner = backgroundTask;
        this.bitmap = appEntry;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.bitmap.icon);
        IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) this.owner.target;
        int i = iconShapeSettingActivity.iconSize;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first.
        bitmapDrawable.setBounds(0, 0, i, i);
        ((TextView) iconShapeSettingActivity.iconTextViews.get(this.index)).setCompoundDrawables(null, bitmapDrawable, null, null);
    }
}
