/*
 * Turns a two-finger vertical drag into a workspace command, holding touch state 6 until the
 * gesture ends and comparing the fingers' average Y with its start.
 */
package com.torrovex.launcher

import com.torrovex.launcher.gesture.ShoveGestureDetector
import shovegesture.SimpleOnShoveGestureListener

/**
 * Two-finger vertical shove gesture detection.
 */
internal class ShoveListener(private val workspace: Workspace) :
    SimpleOnShoveGestureListener() {

    private var mPrePixels = 0.0f

    override fun onShoveBegin(detector: ShoveGestureDetector) {
        workspace.mTouchState = 6
        mPrePixels = detector.prevAverageY
    }

    override fun onShoveEnd(detector: ShoveGestureDetector) {
        workspace.mTouchState = 0
        val curPixels = detector.currAverageY
        val delta = curPixels - mPrePixels
        // Only a move of more than 200 either way counts. Y grows downward, so 300 to 600 sends 11
        // and 600 to 300 sends 10.
        if (delta > 200f) {
            workspace.handleTwoFingersGesture(11)
        } else if (delta < -200f) {
            workspace.handleTwoFingersGesture(10)
        }
    }
}
