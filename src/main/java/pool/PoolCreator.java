/*
 * Builds a FactoryPool of a given capacity. Every pool it creates shares the one SharedHelpers
 * instance as its resetter.
 */
package pool;

import androidx.core.util.Pools;

import app.util.SharedHelpers;

public abstract class PoolCreator {
    public static final SharedHelpers sharedResetter = new SharedHelpers();

    public static FactoryPool createPool(int size, ObjectFactory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(size), factory, sharedResetter);
    }
}
