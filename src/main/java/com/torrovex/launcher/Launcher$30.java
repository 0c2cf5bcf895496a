/*
 * Runs after a widget drop. On success it hides the widgets view and shows the workspace, passing
 * on the completion runnable and true. Otherwise it exits spring-loaded drag mode, and the
 * completion runnable is not used. Launcher.afterWidgetDrop runs in both cases.
 */
package com.torrovex.launcher;

import android.view.View;

final class Launcher$30 implements Runnable {
    final Launcher launcher;
    final boolean successfulDrop;
    final Runnable onCompleteRunnable;

    public Launcher$30(Launcher launcher, boolean successfulDrop, Runnable onCompleteRunnable) {
        this.launcher = launcher;
        this.successfulDrop = successfulDrop;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    @Override
    public final void run() {
        if (successfulDrop) {
            launcher.mWidgetsView.setVisibility(View.GONE);
            launcher.showWorkspace(onCompleteRunnable, true);
        } else {
            launcher.exitSpringLoadedDragMode();
        }
        Launcher.afterWidgetDrop(launcher);
    }
}
