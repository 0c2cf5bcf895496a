/*
 * Debug logging under one tag, plus a GL helper that scales the next draw calls linearly with time
 * to make the clock hands pulse.
 */
package com.torrovex.launcher.locker;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * Debug log of the locker and clock-face screens, and the clock hands' pulse.
 */
public final class LockerLogger {
    private static final String TAG = "Locker";

    private LockerLogger() {
    }

    public static void log(Object message) {
        // String.valueOf lets a null message log as "null" instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Scales what is drawn next by base + amplitude * time / period, so a sprite grows while time
     * runs up and shrinks while it runs down (a pulse).
     */
    public static void animate(float time, float period, float amplitude, GL10 gl, float base) {
        // With base 1, amplitude 0.2, time 5 and period 10, the scale is 1 + 0.2 * 0.5 = 1.1; z
        // stays 1, so only x and y grow.
        float scale = base + amplitude * (time / period);
        gl.glScalef(scale, scale, 1f);
    }
}
