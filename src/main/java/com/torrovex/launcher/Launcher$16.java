/*
 * Overview button listener that forwards each click, with its view, to the launcher's wallpaper
 * picker handler.
 */
package com.torrovex.launcher;

import android.view.View;

final class Launcher$16 extends OverviewButtonClickListener {
    final Launcher launcher;

    public Launcher$16(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void handleViewClick(View v) {
        this.launcher.onClickWallpaperPicker(v);
    }
}
