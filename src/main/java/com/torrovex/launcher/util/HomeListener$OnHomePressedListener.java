/*
 * The callback HomeListener's receiver invokes for each Home press while it is watching.
 */
package com.torrovex.launcher.util;

/**
 * Called when the Home key is pressed.
 */
public interface HomeListener$OnHomePressedListener {
    void onHomePressed();
}
