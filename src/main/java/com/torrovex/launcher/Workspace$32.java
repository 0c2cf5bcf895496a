/*
 * Second walk after Workspace$31: it applies the badge to the dock shortcuts that the first walk
 * collected in missedCallShortcuts. It returns false every time, so it visits all items.
 */
package com.torrovex.launcher;

import android.view.View;

import java.util.HashSet;

/**
 * Dock pass: shows the missed-call badge on the dock shortcuts the workspace pass collected.
 */
final class Workspace$32 implements Workspace.ItemOperator {
    final Workspace workspace;
    final HashSet missedCallShortcuts;

    Workspace$32(Workspace workspace, HashSet missedCallShortcuts) {
        this.workspace = workspace;
        this.missedCallShortcuts = missedCallShortcuts;
    }

    @Override
    public boolean evaluate(View view, ItemInfo info) {
        // Membership is tested on the same ItemInfo objects that the first walk added, and only
        // icon views are badged.
        if (view instanceof BubbleTextView && missedCallShortcuts.contains(info)) {
            ((BubbleTextView) view).applyBadgeState(info, true);
        }
        return false;
    }
}
