/*
 * Glide Resource that wraps a byte array. get returns the array itself, and getSize reports its
 * length. recycle does nothing, and a null array is rejected at construction by Glide's
 * Preconditions.
 */
package app.image.codec;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource {

    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override public final Class getResourceClass() {
        return byte[].class;
    }

    @Override public final Object get() {
        return data;
    }

    @Override public final int getSize() {
        return data.length;
    }

    @Override public final void recycle() {
    }

}
