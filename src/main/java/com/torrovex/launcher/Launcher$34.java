/*
 * If the workspace exists, snaps it to the given page index and then posts the bounce-animation
 * runnable on the workspace to run 500 ms later. With no workspace, nothing is scheduled.
 */
package com.torrovex.launcher;

import android.view.View;

final class Launcher$34 implements Runnable {
    final Launcher launcher;
    final int newScreenIndex;
    final Runnable startBounceAnimRunnable;

    public Launcher$34(Launcher launcher, int newScreenIndex, Runnable startBounceAnimRunnable) {
        this.launcher = launcher;
        this.newScreenIndex = newScreenIndex;
        this.startBounceAnimRunnable = startBounceAnimRunnable;
    }

    @Override
    public final void run() {
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.snapToPage(newScreenIndex);
            View workspace = launcher.mWorkspace;
            workspace.postDelayed(startBounceAnimRunnable, 500);
        }
    }
}
