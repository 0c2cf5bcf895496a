/*
 * Replaces only the top padding with the system-window top inset, keeping the other three sides,
 * and returns the insets unconsumed. Each pass sets the padding rather than adding to it, so it
 * never grows.
 */
package app.customization.model;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets listener of the collapsing preview bar when the screen has no toolbar: pads its top by
 * the status bar, so the preview starts below it.
 */
public final class WeatherInfo implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return insets;
    }
}
