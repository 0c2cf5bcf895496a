package favorite;

/** Told after FavoriteAppManager has reloaded its list from the favorites table. */
public interface FavoriteAppsListener {
    /** The recently used apps (count, lastAccess) may have changed. */
    void onRecentChange();

    /** The installed times may have changed. */
    void onAppInstallChange();
}
