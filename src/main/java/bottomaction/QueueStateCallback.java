/*
 * Wraps an optional app callback for the bar's bottom sheet and drains the behavior's
 * pendingStates queue one state at a time, each only after the previous transition has come to
 * rest.
 */
package bottomaction;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.wallpaper.widget.BottomActionBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Forwards the sheet's callbacks to the one set by the app (which may be null), and once the sheet
 * settles, moves it to the next state queued on the behavior.
 */
public final class QueueStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomActionBar.QueueStateBottomSheetBehavior behavior;
    public final BottomSheetBehavior.BottomSheetCallback callback;

    public QueueStateCallback(BottomActionBar.QueueStateBottomSheetBehavior behavior,
            BottomSheetBehavior.BottomSheetCallback callback) {
        this.behavior = behavior;
        this.callback = callback;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int newState) {
        if (callback != null) {
            callback.onStateChanged(sheet, newState);
        }
        // Only DRAGGING and SETTLING count as in motion; any other state is a resting point.
        boolean settled = newState != BottomSheetBehavior.STATE_DRAGGING
                && newState != BottomSheetBehavior.STATE_SETTLING;
        if (settled && !behavior.pendingStates.isEmpty()) {
            // setState leads to further onStateChanged calls, so the queue drains as a chain: with
            // [EXPANDED, COLLAPSED] queued, a resting state asks for EXPANDED, SETTLING is passed
            // over, and reaching EXPANDED asks for COLLAPSED.
            behavior.setState((Integer) behavior.pendingStates.poll());
        }
    }

    @Override
    public void onSlide(@NonNull View sheet, float slideOffset) {
        if (callback != null) {
            callback.onSlide(sheet, slideOffset);
        }
    }
}
