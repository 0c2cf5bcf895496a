/*
 * Pairs a package name with a user so that badge maps can look items up by value, because equals
 * and hashCode compare both fields. The fields are public and updateFromItemInfo rewrites them, so
 * one instance can be reused as a lookup key. A key already stored in a hash map must not be
 * changed this way.
 */
package com.torrovex.launcher.util;

import android.os.UserHandle;

import com.torrovex.launcher.ItemInfo;

import java.util.Objects;

/**
 * A package and user pair: the key notification badges are kept under.
 */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;

    public PackageUserKey(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
    }

    /** A reusable key; fill it with updateFromItemInfo. */
    public PackageUserKey(ItemInfo info) {
        if (info != null) {
            updateFromItemInfo(info);
        }
    }

    /** Points this key at the item's package; false when the item has no target package. */
    public boolean updateFromItemInfo(ItemInfo info) {
        // An item without a target component leaves the key's fields as they were.
        if (info.getTargetComponent() == null) {
            return false;
        }
        mPackageName = info.getTargetComponent().getPackageName();
        mUser = info.user;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey other = (PackageUserKey) o;
        return Objects.equals(mPackageName, other.mPackageName) && Objects.equals(mUser, other.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }
}
