/*
 * Trims a LoaderRoot's memory cache when the system reports memory pressure, and holds the root
 * only through a weak reference. onTrimMemory clears the whole cache at level 40 and above, halves
 * it from 10 to 39, and ignores lower levels; onLowMemory counts as level 80. Once the root has
 * been collected, any callback calls shutdown, which marks the instance and clears the reference.
 * All four callbacks share the instance lock.
 */
package cache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import loader.LoaderComponents;
import loader.LoaderRoot;
import app.memcache.ThreadSafeCache;

import java.lang.ref.WeakReference;

public final class MemoryTrimCallback implements ComponentCallbacks2 {

    public final WeakReference loaderRef;
    public boolean isShutdown;

    public MemoryTrimCallback(LoaderRoot root) {
        this.loaderRef = new WeakReference(root);
    }

    public final synchronized void shutdown() {
        // Calling shutdown again returns here, so the flag and the reference are only touched
        // once.
        if (this.isShutdown) {
            return;
        }
        this.isShutdown = true;
        loaderRef.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration newConfig) {
        if (((LoaderRoot) loaderRef.get()) == null) shutdown();
    }

    @Override
    public final synchronized void onLowMemory() {
        onTrimMemory(80);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        LoaderRoot root = (LoaderRoot) loaderRef.get();
        if (root != null) {
            LoaderComponents component = root.components;
            if (level >= 40) {
                // memoryCacheLazy.getValue() creates the cache if it does not exist yet, and clear
                // then empties it.
                ThreadSafeCache cache = (ThreadSafeCache) component.memoryCacheLazy.getValue();
                if (cache != null) cache.clear();
            } else if (level >= 10) {
                ThreadSafeCache cache = (ThreadSafeCache) component.memoryCacheLazy.getValue();
                if (cache != null) {
                    // Example: a size of 300 trims to 150, and a size of 1 trims to 0 by integer
                    // division.
                    cache.trimToSize(cache.size() / 2);
                }
            }
        } else {
            shutdown();
        }
    }
}
