/*
 * A value object naming one deep shortcut; equals and hashCode cover all three fields with
 * null-tolerant comparison, so keys work in hash maps and sets.
 */
package com.torrovex.launcher.shortcuts;

import android.content.Intent;
import android.os.UserHandle;

import java.util.Objects;

/**
 * Identifies a deep shortcut: its package, user and shortcut id.
 */
public class ShortcutKey {
    public final String packageName;
    public final UserHandle user;
    public final String id;

    public ShortcutKey(String packageName, UserHandle user, String id) {
        this.packageName = packageName;
        this.user = user;
        this.id = id;
    }

    /** The key of the shortcut a stored deep-shortcut intent starts. */
    public static ShortcutKey fromIntent(Intent intent, UserHandle user) {
        // The intent's package wins; without it the component's package is used, and with neither
        // the package is null. For example, component com.a/.Main with no package gives com.a.
        String pkg = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() == null ? null : intent.getComponent().getPackageName();
        return new ShortcutKey(pkg, user, intent.getStringExtra(ShortcutInfoCompat.EXTRA_SHORTCUT_ID));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) {
            return false;
        }
        ShortcutKey other = (ShortcutKey) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user)
                && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user, id);
    }
}
