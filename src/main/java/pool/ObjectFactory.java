/*
 * Defines the callback a pool runs to build a fresh object on demand.
 */
package pool;

/** Builds a new object when the pool has none to hand out. */
public interface ObjectFactory {
    Object create();
}
