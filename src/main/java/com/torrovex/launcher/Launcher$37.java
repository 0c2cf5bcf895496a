/*
 * Runnable with three kinds over one target. It tells a ViewOnDrawExecutor that the load animation
 * completed, performs a pending long press for a CheckLongPressHelper, or runs a workspace's
 * pending update through Workspace.runPendingUpdate.
 */
package com.torrovex.launcher;

import com.torrovex.launcher.util.ViewOnDrawExecutor;

final class Launcher$37 implements Runnable {
    public final int kind;
    final Object executor;

    public Launcher$37(Object target, int kind) {
        this.kind = kind;
        this.executor = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnDrawExecutor viewOnDrawExecutor;
                if ((viewOnDrawExecutor = (ViewOnDrawExecutor) this.executor) != null) {
                    viewOnDrawExecutor.onLoadAnimationCompleted();
                }
                return;
            case 1:
                CheckLongPressHelper checkLongPressHelper = (CheckLongPressHelper) this.executor;
                // The long press fires only if the view is still attached, its window has focus
                // and no long press has been performed yet, so a repeated run does nothing.
                if (checkLongPressHelper.mView.getParent() != null && checkLongPressHelper.mView.hasWindowFocus() && !checkLongPressHelper.mHasPerformedLongPress) {
                    boolean onLongClick;
                    // A custom listener's return value is ignored and the press always counts as
                    // handled. Without a listener, performLongClick decides. Only a handled press
                    // clears the pressed state and sets the flag.
                    if(checkLongPressHelper.mListener != null) {
	                    checkLongPressHelper.mListener.onLongClick(checkLongPressHelper.mView);
	                    onLongClick = true;
                    } else {
                    	onLongClick = checkLongPressHelper.mView.performLongClick();
                    }
                    if (onLongClick) {
                        checkLongPressHelper.mView.setPressed(false);
                        checkLongPressHelper.mHasPerformedLongPress = true;
                    }
                }
                return;
            default:
                Workspace.runPendingUpdate((Workspace) this.executor);
        }
    }
}
