/*
 * Main-thread step of the preview re-render. It wraps one rendered bitmap in a drawable and sets
 * it on the preview icon at the same index, because views may only be changed on the UI thread.
 */
package com.torrovex.launcher.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torrovex.launcher.BubbleTextView;

final class IconLayoutActivity$13$1 implements Runnable {
    final IconLayoutActivity$13 owner;
    final Bitmap bitmap;
    final int index;

    public IconLayoutActivity$13$1(IconLayoutActivity$13 iconLayoutActivity$13, Bitmap bitmap2, int i) {
        this.owner = iconLayoutActivity$13;
        this.bitmap = bitmap2;
        this.index = i;
    }

    @Override
    public final void run() {
        Drawable drawable = new BitmapDrawable(this.bitmap);
        // Both bounds use iconSizePx, so the drawable is drawn square whatever the bitmap's own
        // size. The index stays within mIcons because the producer loops over iconInfos, which
        // onCreate never fills past the number of preview icons.
        drawable.setBounds(0, 0, IconLayoutActivity.getIconSizePx(this.owner.owner), IconLayoutActivity.getIconSizePx(this.owner.owner));
        ((BubbleTextView) IconLayoutActivity.getIcons(this.owner.owner).get(this.index)).setIcon(drawable);
    }
}
