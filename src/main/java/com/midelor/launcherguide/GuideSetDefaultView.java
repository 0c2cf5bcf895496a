/*
 * Adds no layout or drawing of its own; it only carries the play count and animator set that other
 * code reads and changes.
 */
package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The welcome guide's "set as default launcher" hint. Its animatorSet is replayed (TaskRunner
 * kind 1) until remainingPlays reaches 0.
 */
public class GuideSetDefaultView extends FrameLayout {
    public int remainingPlays;
    public AnimatorSet animatorSet;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
