/*
 * Keeps host as a plain Object, so every user has to cast it back to the activity.
 */
package helper;

/**
 * Hands work done for the cleaner's uninstall list back to its screen: host is the CleanerActivity,
 * whose list sidebar.DispatchRunnable (any kind but 0) redraws.
 */
public final class CleanerCallback {
    public final Object host;

    public CleanerCallback(Object host) {
        this.host = host;
    }
}
