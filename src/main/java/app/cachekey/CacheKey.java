/*
 * Pairs a string key with a mutable count and timestamp, where equality and hashing depend on the
 * key alone, so entries with equal keys match whatever their counts.
 */
package app.cachekey;

public final class CacheKey {
    public int count;
    public final String key;
    public long timestamp;

    public CacheKey(int count, long timestamp, String key) {
        this.count = count;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            // Any non-null argument is cast to CacheKey, so it must be one.
            return ((CacheKey) obj).key.equals(this.key);
        }
    }

    @Override
    public final int hashCode() {
        // The hash covers the key string only, matching equals.
        return this.key.hashCode();
    }
}
