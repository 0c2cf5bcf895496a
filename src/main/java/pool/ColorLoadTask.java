package pool;

import java.util.ArrayList;

/**
 * One group of LruCacheQueue's grouped map: the values kept under one key, linked into the
 * circular list that orders the groups by last use. A new entry links to itself, so the list's
 * sentinel (key null) starts out as the whole, empty list.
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
