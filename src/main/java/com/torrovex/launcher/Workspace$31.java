/*
 * ItemOperator for a recursive Workspace.mapOverItems walk. For each shortcut whose package and
 * user are in updatedBadges, it shows the badge on the item's BubbleTextView. The exception is a
 * dock shortcut whose component matches a package/class pair in dockInfo: that one is only added
 * to missedCallShortcuts, for Workspace$32 to badge in a second walk.
 */
package com.torrovex.launcher;

import android.content.ComponentName;
import android.view.View;

import com.torrovex.launcher.util.PackageUserKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Badge pass over the workspace and folders: items whose package has an updated badge show it;
 * dock missed-call shortcuts (the component pairs of dockInfo) are collected for the dock pass.
 */
final class Workspace$31 implements Workspace.ItemOperator {
    /**
     * One mutable key that is refilled for every item, so the set lookup always uses the current
     * item's package and user.
     */
    final PackageUserKey key;
    final Set updatedBadges;
    /**
     * A flat array of pairs: package at even indexes, class at the following odd index.
     */
    final String[] dockInfo;
    final HashSet missedCallShortcuts;

    Workspace$31(PackageUserKey key, Set updatedBadges, String[] dockInfo, HashSet missedCallShortcuts) {
        this.key = key;
        this.updatedBadges = updatedBadges;
        this.dockInfo = dockInfo;
        this.missedCallShortcuts = missedCallShortcuts;
    }

    @Override
    public boolean evaluate(View view, ItemInfo info) {
        // Skips anything that isn't a shortcut shown by a BubbleTextView, any item whose key can't
        // be filled, and any package without an updated badge.
        if (!(info instanceof ShortcutInfo) || !(view instanceof BubbleTextView)
                || !key.updateFromItemInfo(info) || !updatedBadges.contains(key)) {
            return false;
        }
        ComponentName cn = info.getTargetComponent();
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            // Steps over pairs. A trailing entry without a partner is ignored: with ["p", "c",
            // "q"], only index 0 is checked.
            for (int i = 0; i + 1 < dockInfo.length; i += 2) {
                if (cn.getPackageName().equals(dockInfo[i]) && cn.getClassName().equals(dockInfo[i + 1])) {
                    missedCallShortcuts.add(info);
                    return false;
                }
            }
        }
        ((BubbleTextView) view).applyBadgeState(info, true);
        // Always false, so the walk visits every item.
        return false;
    }
}
