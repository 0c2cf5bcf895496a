/*
 * Static helper with no instances that sets a view's visibility from its current alpha.
 */
package com.torrovex.launcher;

import android.view.View;

/**
 * Keeps a fading view's visibility in step with its alpha, so a fully faded view takes no touches.
 */
public final class AlphaUpdateListener {
    private static final float ALPHA_CUTOFF_THRESHOLD = 0.01f;

    private AlphaUpdateListener() {
    }

    public static void updateVisibility(View view, boolean accessibilityEnabled) {
        // With accessibility on, a faded view is GONE so that it is not read out.
        int invisibleState = accessibilityEnabled ? View.GONE : View.INVISIBLE;
        // Alpha 0.005 hides the view and 0.5 shows it, while exactly 0.01 matches neither branch
        // and leaves visibility as it is. The != checks skip needless setVisibility calls.
        if (view.getAlpha() < ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != invisibleState) {
            view.setVisibility(invisibleState);
        } else if (view.getAlpha() > ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
