/*
 * Wraps a platform ShortcutInfo, forwards its getters, and builds the launch intent under which
 * the launcher stores a deep shortcut; ShortcutKey.fromIntent reads the same package and id extra
 * back out.
 */
package com.torrovex.launcher.shortcuts;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

/**
 * A deep shortcut of an app (android.content.pm.ShortcutInfo) as the launcher reads it.
 */
@TargetApi(25)
public class ShortcutInfoCompat {
    /** The extra of a deep shortcut's launch intent that holds its id. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";
    public static final String INTENT_CATEGORY = "com.android.launcher3.DEEP_SHORTCUT";

    private final ShortcutInfo mShortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }

    public ShortcutInfo getShortcutInfo() {
        return mShortcutInfo;
    }

    public String getPackage() {
        return mShortcutInfo.getPackage();
    }

    public String getId() {
        return mShortcutInfo.getId();
    }

    public UserHandle getUserHandle() {
        return mShortcutInfo.getUserHandle();
    }

    public CharSequence getShortLabel() {
        return mShortcutInfo.getShortLabel();
    }

    /** The intent a workspace item of this shortcut is stored with. */
    public Intent makeIntent() {
        // The component is the activity the shortcut belongs to, and the id goes in
        // EXTRA_SHORTCUT_ID. For example, shortcut id compose of package com.a gives an intent
        // with package com.a and shortcut_id compose.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(INTENT_CATEGORY)
                .setComponent(mShortcutInfo.getActivity())
                .setPackage(getPackage())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .putExtra(EXTRA_SHORTCUT_ID, getId());
    }
}
