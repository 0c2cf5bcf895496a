/*
 * Defines the callback a pool runs to clear an object before reuse.
 */
package pool;

/** Resets an object as it goes back into the pool. */
public interface ObjectCleaner {
    void reset(Object instance);
}
