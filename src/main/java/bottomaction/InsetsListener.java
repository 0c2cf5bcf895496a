/*
 * Uses the window's bottom system inset as the view's bottom padding and keeps the other three
 * paddings.
 */
package bottomaction;

import android.view.View;
import android.view.WindowInsets;

/** Keeps the bar above the navigation bar: its bottom padding follows the bottom inset. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
