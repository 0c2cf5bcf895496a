/*
 * Overview button listener that passes every click and its view straight to the launcher's
 * settings button handler.
 */
package com.torrovex.launcher;

import android.view.View;

final class Launcher$18 extends OverviewButtonClickListener {
    final Launcher launcher;

    public Launcher$18(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void handleViewClick(View v) {
        this.launcher.onClickSettingsButton(v);
    }
}
