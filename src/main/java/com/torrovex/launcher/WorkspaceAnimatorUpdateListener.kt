/*
 * Drives animations frame by frame, and caseIndex picks both the job and the type that outer is
 * cast to. Case 0 passes the animated Float to Workspace.applyAnimationProgress. Case 1 moves and
 * scales a reorder preview's child between its start and end values. Any other index asks the
 * launcher's drag layer to redraw its scrim on every frame.
 */
package com.torrovex.launcher

import android.animation.ValueAnimator

internal class WorkspaceAnimatorUpdateListener(
    private val outer: Any,
    val caseIndex: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (caseIndex) {
            0 -> {
                val fade = animation.animatedValue as Float
                Workspace.applyAnimationProgress(outer as Workspace, fade)
            }
            1 -> {
                val progress = animation.animatedValue as Float
                val anim = outer as CellLayout.ReorderPreviewAnimation
                // A repeating mode-0 animation keeps the translation at its final position
                var translateProgress = progress
                if (anim.mode == 0 && anim.repeating) {
                    translateProgress = 1.0f
                }
                // Linear blend from the start delta to the end delta; for example, progress 0.25
                // with initDeltaX 0 and finalDeltaX 40 gives xT 10. After a repeat in mode 0 this
                // is always the end value.
                val xT = translateProgress * anim.finalDeltaX + (1 - translateProgress) * anim.initDeltaX
                val yT = translateProgress * anim.finalDeltaY + (1 - translateProgress) * anim.initDeltaY
                anim.child.translationX = xT
                anim.child.translationY = yT

                // Scale always follows the raw progress, even when translation is pinned; for
                // example, initScale 1.0 and finalScale 1.1 at progress 0.5 give 1.05.
                val finalScale = progress * anim.finalScale + (1 - progress) * anim.initScale
                anim.child.scaleX = finalScale
                anim.child.scaleY = finalScale
            }
            else -> {
                val anim = outer as LauncherStateTransitionAnimation
                // Only invalidates; the scrim's new look comes from the drag layer's own drawing
                // code.
                anim.mLauncher.mDragLayer.invalidateScrim()
            }
        }
    }
}
