/*
 * Pool wrapper that hands out recycled objects or creates new ones through its factory. It clears
 * a Poolable's released flag on acquire and sets it on release. Each object is reset through the
 * cleaner before it is offered back to the synchronized pool.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {

    public final ObjectFactory factory;
    public final ObjectCleaner resetter;
    public final Pools.SynchronizedPool pool;

    public FactoryPool(Pools.SynchronizedPool pool, ObjectFactory factory, ObjectCleaner resetter)
    {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object instance = this.pool.acquire();
        if (instance == null) {
            instance = this.factory.create();
            // Level 2 is Log.VERBOSE, so the creation message appears only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                StringBuilder message = new StringBuilder();
                message.append("Created new ");
                message.append(instance.getClass());
                String text = message.toString();
                Log.v("FactoryPools", text);
            }
        }

        if (instance instanceof Poolable) {
            ((Poolable) instance).getPoolState().released = false;
        }

        return instance;
    }

    @Override
    public final boolean release(Object instance) {
        if (instance instanceof Poolable) {
            ((Poolable) instance).getPoolState().released = true;
        }

        // The reset runs before the pool is asked. An object is therefore cleared even when a full
        // pool rejects it and release returns false.
        this.resetter.reset(instance);
        return this.pool.release(instance);
    }
}
