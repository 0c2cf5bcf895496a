/*
 * Turns a two-finger rotation into a workspace command, holding touch state 6 until the gesture
 * ends and comparing the end angle with the start.
 */
package com.torrovex.launcher

import com.torrovex.launcher.gesture.RotateGestureDetector
import rotategesture.SimpleOnRotateGestureListener

/**
 * Two-finger rotation gesture detection.
 */
internal class RotateListener(private val workspace: Workspace) :
    SimpleOnRotateGestureListener() {

    private var mPreDegrees = 0f

    override fun onRotateBegin(detector: RotateGestureDetector) {
        workspace.mTouchState = 6
        mPreDegrees = detector.preDegrees
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        workspace.mTouchState = 0
        val delta = detector.curDegrees - mPreDegrees
        // Only a turn of more than 15 either way counts: 30 to 50 sends 13, and 30 to 10 sends 12.
        if (delta > 15f) {
            workspace.handleTwoFingersGesture(13)
        } else if (delta < -15f) {
            workspace.handleTwoFingersGesture(12)
        }
    }
}
