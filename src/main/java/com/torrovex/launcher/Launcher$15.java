/*
 * Click listener for overview buttons: kind 0 opens KKStoreTabHostActivity, passing "THEME" and
 * false, and any other kind hands the clicked view to the launcher's home page button handler.
 */
package com.torrovex.launcher;

import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class Launcher$15 extends OverviewButtonClickListener {
    public final int kind;
    final Launcher launcher;

    public Launcher$15(int kind, Launcher launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void handleViewClick(View v) {
        switch (kind) {
            case 0:
                KKStoreTabHostActivity.launch(launcher, "THEME", false);
                return;
            default:
                final Launcher launcher = this.launcher;
                launcher.onClickHomePageButton(v);
        }
    }
}
