package pool;

/** A key of LruCacheQueue's grouped map; offer() hands it back to its key pool once its group is dropped. */
public interface CacheKey {
    void offer();
}
