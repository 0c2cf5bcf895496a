/*
 * Runs one of two cleaner-screen jobs chosen at construction. Type 0 loads the non-system apps
 * into the activity's package list, and any other type refreshes the list adapter of a
 * CleanerCallback's host activity.
 */
package com.welrovan.sidebar;

import helper.CleanerCallback;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                CleanerActivity activity = (CleanerActivity) this.target;
                activity.getAllAppsNoSystem(activity.packages);
                break;
            default:
                CleanerActivity activityRef = (CleanerActivity) ((CleanerCallback) this.target).host;
                // Skips the refresh when the adapter has not been assigned.
                if (activityRef.mInstallAdapter != null)
                    activityRef.mInstallAdapter.notifyDataSetChanged();
                break;
        }
    }
}
