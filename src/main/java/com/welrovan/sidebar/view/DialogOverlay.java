/*
 * Reuses all of ColorOverlay's filter logic and changes only the window type that initViews uses,
 * to TYPE_TOAST. Its instance is separate from ColorOverlay's, since each class keeps its own
 * private static field.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/**
 * The eye-protection filter for MIUI 8 below Android 7.1, where an app overlay needs MIUI's own
 * permission: the same filter in a toast-type window, which those systems allow without it.
 */
public class DialogOverlay extends ColorOverlay {
    private static DialogOverlay instance;

    protected DialogOverlay(Context context) {
        super(context);
    }

    public static synchronized DialogOverlay getInstance(Context context) {
        // Created once with the first caller's application context and returned from then on,
        // whatever context later callers pass.
        if (instance == null) {
            instance = new DialogOverlay(context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected int windowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
