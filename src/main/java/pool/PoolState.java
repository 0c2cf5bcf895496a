/*
 * Holds one volatile flag, so every thread sees the latest release state.
 */
package pool;

/** Whether a pooled object is back in the pool (released) or handed out. */
public final class PoolState {
    public volatile boolean released;
}
