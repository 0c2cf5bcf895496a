/*
 * An accessibility delegate that reports its host view as a checkable control whose checked state
 * mirrors View.isSelected.
 */
package bottomaction;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Makes a toggling action button (information, customize) read as selected or not, so a screen
 * reader tells whether its sheet is open.
 */
public final class ActionAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The default node info is filled first, and the two calls below only add to it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(host.isSelected());
    }
}
