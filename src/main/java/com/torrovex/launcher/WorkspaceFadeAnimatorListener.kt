/*
 * Handles fade and repeat events chosen by caseIndex. Case 0 hides the workspace fade view with
 * GONE when the animation ends. Case 1 resets a reorder preview on each repeat and sets its
 * repeating flag, which the update listener reads to hold the translation still.
 */
package com.torrovex.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class WorkspaceFadeAnimatorListener(
    private val outer: Any,
    val caseIndex: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (caseIndex) {
            0 -> {
                super.onAnimationEnd(animation)
                // GONE also removes the view from layout, not only from drawing.
                Workspace.getFadeView(outer as Workspace).visibility = View.GONE
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (caseIndex) {
            1 -> {
                val anim = outer as CellLayout.ReorderPreviewAnimation
                // The values are reset before repeating is set to true, and later frames read that
                // flag.
                anim.setInitialAnimationValues(true)
                anim.repeating = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }
}
