/*
 * Writes the computed sizes into the adapter's itemHeight, itemWidth and leftGap fields and adds a
 * GapItemDecoration built from the leftover vertical space. notifyDataSetChanged then rebinds the
 * cards at those sizes.
 */
package com.torrovex.launcher.welcomeguide;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the theme cards once the list has its size: a card is 90 % of the list's height, its
 * preview keeps the screen's aspect ratio, and the first card starts centred (leftGap). Runs once,
 * then removes itself and adds the spacing decoration.
 */
final class ThemeSelectPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ThemeSelectAdapter adapter;
    final RecyclerView selectRv;

    ThemeSelectPreDrawListener(ThemeSelectAdapter adapter, RecyclerView selectRv) {
        this.adapter = adapter;
        this.selectRv = selectRv;
    }

    @Override
    public boolean onPreDraw() {
        final int width = selectRv.getWidth();
        final int height = selectRv.getHeight();
        // Before layout the list is 0 by 0. Returning true keeps the listener and lets this frame
        // draw, so the work waits for a frame with a real size.
        if (width <= 0 || height <= 0) {
            return true;
        }
        selectRv.getViewTreeObserver().removeOnPreDrawListener(this);
        final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        final int itemHeight = height * 9 / 10;
        final int previewHeight = Math.max(0, itemHeight - adapter.checkboxHeight);
        // For example, a 1000 px list with a 100 px checkbox gives 900 px cards and 800 px
        // previews. On a 1080 by 2400 screen a card is 800*1080/2400 = 360 px wide, capped at the
        // list width.
        int itemWidth = dm.heightPixels > 0 ? previewHeight * dm.widthPixels / dm.heightPixels : previewHeight / 2;
        itemWidth = Math.min(itemWidth, width);
        adapter.itemHeight = itemHeight;
        adapter.itemWidth = itemWidth;
        adapter.leftGap = (width - itemWidth) / 2;
        // The decoration gets half the leftover height, which is 50 px in that example.
        selectRv.addItemDecoration(new GapItemDecoration(this, (height - itemHeight) / 2));
        adapter.notifyDataSetChanged();
        // Skip this frame; the next one draws the cards at their new size.
        return false;
    }
}
