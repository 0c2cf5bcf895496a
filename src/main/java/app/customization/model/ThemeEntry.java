/*
 * Overwrites only the bottom padding with the system-window bottom inset and passes the insets on
 * unconsumed. It holds no fragment reference, so one instance can serve any view.
 */
package app.customization.model;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets listener of the section list: pads its bottom by the system bars, so the last section
 * scrolls clear of the navigation bar.
 */
public final class ThemeEntry implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets;
    }
}
