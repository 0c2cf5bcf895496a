/*
 * Bottom-sheet callback bound to one BottomActionBar: each change of sheet state turns every
 * action view of that bar back on, while slide progress is ignored.
 */
package com.android.wallpaper.widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import wallpaperui.BottomActionType;

public final class BottomActionBarSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomActionBar actionBar;

    public BottomActionBarSheetCallback(BottomActionBar bottomActionBar) {
        this.actionBar = bottomActionBar;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        BottomActionBar bar = this.actionBar;
        // Throws a NullPointerException here if the bar has no sheet behavior, before any view is
        // touched.
        bar.sheetBehavior.getClass();
        // Re-enable every action view whenever the sheet state changes
        for (BottomActionType type : BottomActionType.values()) {
            ((View) bar.actionViews.get(type)).setEnabled(true);
        }
    }

    @Override
    public final void onSlide(View view, float f) {
    }
}
