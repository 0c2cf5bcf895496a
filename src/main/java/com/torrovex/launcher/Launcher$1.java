/*
 * Runnable whose kind, fixed at construction, picks one of four launcher tasks: building hardware
 * layers for each workspace page, calling exitSpringLoadedDragModeDelayed with 0, null and false,
 * giving the focus view touch focus, or binding the stored widget list.
 */
package com.torrovex.launcher;

final class Launcher$1 implements Runnable {
    public final int kind;
    final Launcher launcher;

    public Launcher$1(int kind, Launcher launcher) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Workspace mWorkspace = launcher.mWorkspace;
                final boolean lightsOut = false;
                if (mWorkspace != null) {
                    // Layers are enabled only for the build loop, which runs only when the
                    // workspace is attached to a window; they are switched off again after it,
                    // even when the loop was skipped.
                    mWorkspace.updateChildrenLayersEnabled(true);
                    if (mWorkspace.getWindowToken() != null) {
                        int count = mWorkspace.getChildCount();
                        for (int i = 0; i < count; i++) {
                            final CellLayout cl = (CellLayout) mWorkspace.getChildAt(i);
                            cl.buildHardwareLayer();
                        }
                    }
                    mWorkspace.updateChildrenLayersEnabled(lightsOut);
                }
                return;
            case 1:
                launcher.exitSpringLoadedDragModeDelayed(0,
                        null, false);
                return;
            case 2:
                Launcher.getFocusView(launcher).requestFocusFromTouch();
                return;
            default:
                // Any kind other than 0, 1 or 2 binds the widget list held in mAllWidgets.
                Launcher launcher = this.launcher;
                launcher.bindAllWidgets(launcher.mAllWidgets);
        }
    }
}
