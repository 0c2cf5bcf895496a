package app.image.codec;

import app.image.resource.Resource;
import app.wallpaper.util.WallpaperUtils;

/**
 * Holds the given array as is, and null is rejected on construction. Size is the array length, and
 * recycle does nothing.
 */
public final class ByteArrayResource implements Resource {

    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        WallpaperUtils.checkNotNull(data, "Argument must not be null");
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
