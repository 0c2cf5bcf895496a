/*
 * Wraps any non-null object as a Glide Resource that reports size 1 and the object's runtime
 * class, and does nothing on recycle.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ObjectResource implements Resource {
    public final Object value;

    public ObjectResource(Object value) {
        // Null is rejected here with an exception, so getResourceClass never sees a null value.
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final Class getResourceClass() {
        return this.value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final void recycle() {
    }
}
