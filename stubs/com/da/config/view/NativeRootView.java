/*
 * Adds nothing to FrameLayout beyond its two constructors.
 */
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad library's native-ad container: a plain frame that no ad fills. Its close
 * action (SidebarClickListener kind 3) hides it.
 */
public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        super(context);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
