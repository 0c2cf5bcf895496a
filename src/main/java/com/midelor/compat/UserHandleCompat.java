/*
 * Wraps a UserHandle so it can be compared, hashed and printed through the wrapped handle. Two
 * wrappers of the same profile are equal, which ComponentKey's equality relies on.
 */
package com.midelor.compat;

import android.os.Process;
import android.os.UserHandle;

/** A user profile; handle is the platform's UserHandle that the app lists and intents take. */
public final class UserHandleCompat {
    public final UserHandle handle;

    public UserHandleCompat(UserHandle handle) {
        this.handle = handle;
    }

    /** The profile this app runs in. */
    public static UserHandleCompat myUserHandle() {
        // Makes a new wrapper on each call, so compare results with equals, not ==.
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserHandleCompat && handle.equals(((UserHandleCompat) o).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }

    @Override
    public String toString() {
        return handle.toString();
    }
}
