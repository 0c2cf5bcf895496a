/*
 * Static entry points only: refresh forwards to IconCacheProvider.clearCache, and both user
 * methods return the handle of the user this process runs as.
 */
package appmonitor;

import com.midelor.compat.UserHandleCompat;

import launcher.IconCacheProvider;

/**
 * Keeps the launcher's app lists current: on every package change the sidebar's receiver calls
 * {@link #refresh()}, which drops the activity lists that IconCacheProvider keeps, so the next
 * read lists the apps anew. Also names the user profile whose apps are listed.
 */
public final class AppListRefresher {
    private AppListRefresher() {
    }

    public static void refresh() {
        IconCacheProvider.clearCache();
    }

    /** The profile this app runs in. */
    public static UserHandleCompat myUser() {
        return UserHandleCompat.myUserHandle();
    }

    /**
     * Gives the same result as myUser.
     */
    public static UserHandleCompat getUser() {
        return myUser();
    }
}
