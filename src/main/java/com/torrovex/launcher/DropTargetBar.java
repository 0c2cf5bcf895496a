/*
 * A LinearLayout holding the remove target; it fades between shown and hidden over 175 ms.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar at the top with the remove target, shown while an item is dragged.
 */
public class DropTargetBar extends LinearLayout {
    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the bar in or out; its visibility follows once the fade ends. */
    public void animateToVisibility(boolean visible) {
        // Made visible first so a fade-in can be seen; the end action runs once the alpha reaches
        // its target.
        setVisibility(VISIBLE);
        animate().alpha(visible ? 1f : 0f).setDuration(175)
                .withEndAction(new WorkspaceRunnable(this, 2)).start();
    }
}
