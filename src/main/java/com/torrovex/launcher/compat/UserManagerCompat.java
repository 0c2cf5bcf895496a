/*
 * Wraps UserManager as a singleton bound to the application context and passes each query straight
 * through: the list of profiles, a profile's serial number, and whether a profile is in quiet mode
 * or unlocked.
 */
package com.torrovex.launcher.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * The user profiles the launcher shows items of (the owner and work profiles), with the serial
 * numbers the favorites table stores them under.
 */
public class UserManagerCompat {
    private static UserManagerCompat sInstance;

    private final Context mContext;
    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mContext = context;
        mUserManager = context.getSystemService(UserManager.class);
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        // Follows the same rule as the other compat singletons: a different application context,
        // compared by identity, replaces the instance.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UserManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public List<UserHandle> getUserProfiles() {
        return mUserManager.getUserProfiles();
    }

    public long getSerialNumberForUser(UserHandle user) {
        return mUserManager.getSerialNumberForUser(user);
    }

    public boolean isQuietModeEnabled(UserHandle user) {
        return mUserManager.isQuietModeEnabled(user);
    }

    public boolean isUserUnlocked(UserHandle user) {
        return mUserManager.isUserUnlocked(user);
    }
}
