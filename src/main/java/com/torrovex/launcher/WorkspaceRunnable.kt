/*
 * Runs short tasks whose job and outer type are picked by caseIndex. Case 0 ends a workspace
 * view-into-place animation. Case 1 is a bounce loop for a BubbleTextView that posts itself again
 * every five seconds. Case 2 refreshes a drop target bar's visibility according to accessibility,
 * and case 3 passes the call to LauncherAppWidgetHostView.runScheduledTask. Any other index marks
 * a loader step as finished and wakes one thread waiting on the loader task.
 */
package com.torrovex.launcher

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateDecelerateInterpolator

internal class WorkspaceRunnable(
    private val outer: Any,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val workspace = outer as Workspace

                // The flag is cleared before the children's layers are turned off.
                workspace.mAnimatingViewIntoPlace = false
                workspace.updateChildrenLayersEnabled(false)
            }
            1 -> {
                val tv = outer as BubbleTextView

                // getWindowLocation hands back an int array that getLocationInWindow fills; the
                // bounds check below reads that array.
                tv.getLocationInWindow(BubbleTextView.getWindowLocation(tv))
                val screenWidth: Int = tv.getResources().getDisplayMetrics().widthPixels
                val screenHeight: Int = tv.getResources().getDisplayMetrics().heightPixels
                // Bounce once each time the view comes on screen, then check again later
                if (((BubbleTextView.getWindowLocation(tv)[0] > 0) && (BubbleTextView.getWindowLocation(tv)[0] <= screenWidth))
                    && ((BubbleTextView.getWindowLocation(tv)[1] > 0) && (BubbleTextView.getWindowLocation(tv)[1] <= screenHeight))
                ) {
                    // The on-screen test uses strictly greater than 0, so a view at x 0 or y 0
                    // counts as off screen. The bounced flag keeps it to one bounce per stay on
                    // screen.
                    if (!BubbleTextView.hasBounced(tv)) {
                        BubbleTextView.setBounced(tv, true)
                        val animatorSet: AnimatorSet = AnimatorSet()
                        animatorSet.setDuration(1000L)
                        animatorSet.setInterpolator(AccelerateDecelerateInterpolator())
                        // Seven keyframes spread over 1000 ms give six steps of about 167 ms: the
                        // view rests, rises 30 px, drops back, rises 15 px, returns, and rests.
                        animatorSet.playTogether(
                            ObjectAnimator
                                .ofFloat(
                                    tv, "translationY", *floatArrayOf(
                                        0f,
                                        0f,
                                        -30f,
                                        0f,
                                        -15f, 0f, 0f
                                    )
                                )
                        )
                        animatorSet.start()
                    }
                } else {
                    // Clearing the flag when the view is off screen lets it bounce again the next
                    // time it appears.
                    BubbleTextView.setBounced(tv, false)
                }
                // The task reposts itself on every run, whether it bounced or not, so it repeats
                // every 5000 ms.
                tv.postDelayed(this, 5000L)
            }
            2 -> {
                val dropTargetBar = outer as DropTargetBar
                val am: AccessibilityManager? = dropTargetBar.getContext()
                    .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // The visibility update gets whether accessibility is currently turned on.
                AlphaUpdateListener.updateVisibility(dropTargetBar, am!!.isEnabled())
            }
            3 -> LauncherAppWidgetHostView.runScheduledTask(outer as LauncherAppWidgetHostView)
            else -> {
                // notify must be called while holding the object's monitor. The flag is set inside
                // the same lock, so the woken thread sees it as true.
                synchronized(outer) {
                    val loaderTask = outer as LauncherModel.LoaderTask
                    loaderTask.mLoadAndBindStepFinished = true
                    (outer as Object).notify()
                }
            }
        }
    }

}
