/*
 * Replaces only the bottom padding with the system-window bottom inset, keeping left, top and
 * right. The insets are returned unconsumed, so child views still receive them.
 */
package app.customization.model;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets listener of the bottom button row (apply, export) when the screen has no toolbar: pads
 * its bottom by the navigation bar, so the buttons stay clear of it.
 */
public final class MenuInsetsListener implements View.OnApplyWindowInsetsListener {
    public final IconCustomizationFragment fragment;

    public MenuInsetsListener(IconCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // The padding is set to the inset, not increased by it, so repeated inset passes never
        // make it grow.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets;
    }
}
