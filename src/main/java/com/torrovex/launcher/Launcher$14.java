/*
 * Runnable with three tasks chosen by kind: removing the desktop progress bar from its parent,
 * calling exitSpringLoadedDragModeDelayed with 500, null and true, or binding the pending app
 * list.
 */
package com.torrovex.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.welrovan.oreo.R;

final class Launcher$14 implements Runnable {
    public final int kind;
    final Launcher launcher;

    public Launcher$14(int kind, Launcher launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View progressBar = launcher.mLauncherView.findViewById(R.id.desktop_progress_bar);
                if (progressBar != null) {
                    // Any exception while detaching, such as a parent that is not a ViewGroup, is
                    // swallowed, and the bar just stays where it is.
                    try {
                        ViewGroup parent = (ViewGroup) progressBar.getParent();
                        parent.removeView(progressBar);
                    } catch (Exception e) {
                    }
                }
                return;
            case 1:
                launcher.exitSpringLoadedDragModeDelayed(500,
                        null, true);
                return;
            default:
                Launcher launcher = this.launcher;
                launcher.bindAllApplications(launcher.mTmpAppsList);
                // Cleared after binding, so the same temporary list is not bound again and the
                // launcher no longer holds it.
                this.launcher.mTmpAppsList = null;

        }
    }
}
