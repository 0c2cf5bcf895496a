/*
 * Declares the single hand-back call that a pooled map key must support.
 */
package pool;

/**
 * A key of LruCacheQueue's grouped LRU map (role 1) that is taken from a pool: offer() hands it
 * back once the map holds its own copy or drops it.
 */
public interface CacheKey {
    void offer();
}
