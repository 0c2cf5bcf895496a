/*
 * Wraps a CacheBackend so that clearing, sizing and trimming each run under one private lock.
 * clear3 also empties the map in the store's b field inside the same lock.
 */
package app.memcache;

import com.android.billingclient.api.r_2;

import java.util.LinkedHashMap;

public final class ThreadSafeCache {
    public final CacheBackend cache;
    public final r_2 store;
    public final Object lock;

    public ThreadSafeCache(CacheBackend cacheBackend, r_2 store) {
        this.cache = cacheBackend;
        this.store = store;
        this.lock = new Object();
    }

    public final void clear3() {
        synchronized (this.lock) {
            this.cache.clear();
            ((LinkedHashMap) this.store.b).clear();
        }
    }

    public final long size() {
        synchronized (this.lock) {
            return this.cache.size();
        }
    }

    public final void trimToSize(long maxSize) {
        synchronized (this.lock) {
            this.cache.trimToSize(maxSize);
        }
    }
}
