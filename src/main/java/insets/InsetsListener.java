/*
 * Runs each time insets are dispatched to its view. It walks the activity's extra views and sets
 * each one's top padding or top margin to the status-bar height. Because it assigns the value
 * rather than adding to it, repeated dispatches do not stack offsets. The insets are returned
 * unconsumed.
 */
package insets;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.midelor.ToolbarActivity;

/**
 * Keeps a ToolbarActivity's toolbar clear of the status bar once it draws edge to edge: each of
 * the activity's extra views (the toolbar container) is pushed down by the status-bar inset, as
 * top padding when usePadding is set, else as top margin.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    private final boolean usePadding;
    private final ToolbarActivity activity;

    public InsetsListener(boolean usePadding, ToolbarActivity activity) {
        this.usePadding = usePadding;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        for (View view : activity.getExtraViews()) {
            // getExtraViews may contain null entries; they are skipped.
            if (view == null) {
                continue;
            }
            // With usePadding off, a view whose layout params carry no margins is left unchanged.
            if (usePadding) {
                // Keeps the other paddings and replaces only the top, so any top padding set in
                // the layout is overwritten.
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
            } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = bars.top;
                // Changing a margin field does not trigger layout by itself, unlike setPadding, so
                // a layout is requested.
                view.requestLayout();
            }
        }
        return insets;
    }
}
