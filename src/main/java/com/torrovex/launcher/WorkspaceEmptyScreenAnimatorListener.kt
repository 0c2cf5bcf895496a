/*
 * Runs end-of-animation cleanup chosen by caseIndex. Case 0 runs the workspace's pending
 * empty-screen removal and then the optional completion Runnable. Any other index clears the
 * transition's current animation before it calls onTransitionComplete, so the callback already
 * sees no animation in progress.
 */
package com.torrovex.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class WorkspaceEmptyScreenAnimatorListener(
    val caseIndex: Int,
    private val outer: Any,
    private val onComplete: Any?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (caseIndex) {
            0 -> {
                // A null removal runnable is skipped, and the completion Runnable still runs.
                val deleteFinishRunnable: Runnable? = (outer as Workspace).mRemoveEmptyScreenRunnable
                deleteFinishRunnable?.run()
                (onComplete as Runnable?)?.run()
            }
            else -> {
                (outer as LauncherStateTransitionAnimation).mCurrentAnimation = null
                (onComplete as LauncherStateTransitionAnimation.PrivateTransitionCallbacks).onTransitionComplete()
            }
        }
    }
}
