/*
 * Holds one node of a circular doubly linked list keyed by a CacheKey; the constructor makes the
 * node a one-element ring, so prev and next start out non-null.
 */
package pool;

import java.util.ArrayList;

/**
 * One group of LruCacheQueue's grouped LRU map (role 1): the values stored under key, linked
 * into the map's circular recency list. A new entry links to itself, as the list's head does.
 */
public final class ColorLoadTask {
    public final CacheKey key;
    public ArrayList<Object> values;
    public ColorLoadTask prev;
    public ColorLoadTask next;

    public ColorLoadTask(CacheKey key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
