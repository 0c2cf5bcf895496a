/*
 * Adds nothing to FrameLayout; only the two-argument constructor exists, so code that creates one
 * directly passes null attrs.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the sidebar's tool cards (battery, memory cleaner): a frame that each card inflates its
 * own layout into, declared in XML with the (Context, AttributeSet) constructor.
 */
public class BaseContainer extends FrameLayout {
    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
