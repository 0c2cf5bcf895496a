/*
 * Waits until a layout transition has fully stopped, then unregisters itself and calls
 * getScrollForPage(0) on the workspace.
 */
package com.torrovex.launcher

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

internal class WorkspaceLayoutTransitionListener(
    private val outer: Workspace
) : LayoutTransition.TransitionListener {

    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View?, transitionType: Int) {
        // endTransition fires once for each animated child, so this check waits until the last one
        // has finished.
        if (!transition.isRunning) {
            transition.removeTransitionListener(this)

            outer.getScrollForPage(0)
        }
    }
}
