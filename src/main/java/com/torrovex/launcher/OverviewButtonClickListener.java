/*
 * Base class for the overview panel's buttons: onClick finds the Launcher for the view's context
 * and passes the click to handleViewClick only under the condition checked below.
 */
package com.torrovex.launcher;

import android.view.View;

/**
 * A click on one of the overview panel's buttons; ignored while the Launcher is not in overview
 * mode.
 */
public abstract class OverviewButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(v.getContext());
        // The handler also runs when no Launcher is found for the view's context; a click is
        // dropped only when a Launcher is found and it is not in overview mode.
        if (launcher == null || launcher.isInOverviewMode()) {
            handleViewClick(v);
        }
    }

    public abstract void handleViewClick(View v);
}
