/*
 * Keeps a per-package count of clearable notifications that are not ongoing. On connect, post and
 * remove it recounts all active notifications, compares the result with the last counts, and sends
 * only the changed entries to one static listener. sInstance links the static setter to the
 * connected service, so a new listener can trigger a full recount.
 */
package com.torrovex.launcher.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.torrovex.launcher.util.PackageUserKey;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Counts the active notifications of each package and hands the counts to the Launcher's badges
 * whenever one is posted or removed.
 */
public class NotificationListener extends NotificationListenerService {
    /** Receives the changed counts (packages whose count dropped to 0 included). */
    public interface NotificationsChangedListener {
        void onNotificationsChanged(HashMap<PackageUserKey, Integer> counts);
    }

    /**
     * Static so the launcher can set it whether or not the service is connected; only one listener
     * is held at a time.
     */
    private static NotificationsChangedListener sListener;
    /**
     * Set on connect and cleared on disconnect.
     */
    private static NotificationListener sInstance;
    /**
     * The last reported counts; only packages with at least one counted notification are stored.
     */
    private final HashMap<PackageUserKey, Integer> mCounts = new HashMap<>();

    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
        sListener = listener;
        if (sInstance != null && listener != null) {
            // Clearing first makes every current package count as new, so the new listener gets
            // the full set and not just a difference.
            sInstance.mCounts.clear();
            sInstance.recount();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Recording the instance before recount lets setNotificationsChangedListener reach it from
        // now on.
        sInstance = this;
        recount();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // After a disconnect, setting a listener triggers no recount.
        sInstance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        recount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recount();
    }

    /** Counts the active, clearable notifications per package and reports what changed. */
    void recount() {
        StatusBarNotification[] active = getActiveNotifications();
        HashMap<PackageUserKey, Integer> counts = new HashMap<>();
        // A null result counts as no notifications, so every earlier package is then reported as
        // 0.
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                // Only clearable notifications that are not ongoing are counted.
                if (!sbn.isClearable() || sbn.isOngoing()) {
                    continue;
                }
                PackageUserKey key = new PackageUserKey(sbn.getPackageName(), sbn.getUser());
                Integer n = counts.get(key);
                // Counts are per package and user, so a package's notifications under two profiles
                // are counted apart.
                counts.put(key, n == null ? 1 : n + 1);
            }
        }
        HashMap<PackageUserKey, Integer> changed = new HashMap<>();
        // The union of old and new keys is used, so a package that dropped out is still visited
        // and reported.
        HashSet<PackageUserKey> keys = new HashSet<>(mCounts.keySet());
        keys.addAll(counts.keySet());
        for (PackageUserKey key : keys) {
            Integer now = counts.get(key);
            int value = now == null ? 0 : now;
            Integer before = mCounts.get(key);
            // The Integer is unboxed for the comparison; a package with 2 before and none now is
            // reported as 0, and an unchanged count is not reported.
            if (before == null || before != value) {
                changed.put(key, value);
            }
        }
        mCounts.clear();
        // The new counts replace the old ones whole, so zero counts are never kept.
        mCounts.putAll(counts);
        // No call is made when nothing changed or when no listener is set.
        if (!changed.isEmpty() && sListener != null) {
            sListener.onNotificationsChanged(changed);
        }
    }
}
