/*
 * Caches LauncherApps activity lists per profile in a static map guarded by the map's own lock;
 * the singleton itself holds only the LauncherApps service. getActivityList fills a profile's
 * entry on first request and hands out a copy each time. getAppIcon always asks the system and
 * caches nothing. clearCache empties every profile at once, so the next request reads fresh lists.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

import com.midelor.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launchable activities of each user profile, from the system's LauncherApps, with their
 * labels and icons. A profile's list is read once and kept until AppListRefresher.refresh()
 * (a package change) drops it.
 */
public final class IconCacheProvider {
    private static IconCacheProvider instance;
    /**
     * Static, so clearCache works without an instance; lookups by profile depend on
     * UserHandleCompat's equals and hashCode.
     */
    private static final HashMap<UserHandleCompat, List<LauncherActivityInfoCompat>> activityLists = new HashMap<>();
    private final LauncherApps launcherApps;

    private IconCacheProvider(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized IconCacheProvider getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton keeps no activity alive.
            instance = new IconCacheProvider(context.getApplicationContext());
        }
        return instance;
    }

    public static void clearCache() {
        synchronized (activityLists) {
            activityLists.clear();
        }
    }

    /** Every launchable activity of the user's packages. */
    public List<LauncherActivityInfoCompat> getActivityList(UserHandleCompat user) {
        synchronized (activityLists) {
            List<LauncherActivityInfoCompat> list = activityLists.get(user);
            if (list == null) {
                list = new ArrayList<>();
                // A null package asks for the launchable activities of every package in that
                // profile.
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, user.handle)) {
                    list.add(new LauncherActivityInfoCompat(info));
                }
                activityLists.put(user, list);
            }
            // Returns a copy, so callers can sort or edit the result without touching the cached
            // list.
            return new ArrayList<>(list);
        }
    }

    /** The activity that intent starts for user, with its icon; null when none resolves. */
    public LauncherActivityInfoCompat getAppIcon(Intent intent, UserHandleCompat user) {
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user.handle);
        return info == null ? null : new LauncherActivityInfoCompat(info);
    }
}
