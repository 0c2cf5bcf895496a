/*
 * Sets out the cache operations: clearing, reporting size, and trimming to a limit.
 */
package app.memcache;

public interface CacheBackend {
    void clear();

    long size();

    void trimToSize(long maxSize);
}
