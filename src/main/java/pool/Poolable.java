/*
 * Implemented by pooled objects whose PoolState FactoryPool marks as released or acquired.
 */
package pool;

public interface Poolable {
    PoolState getPoolState();
}
