package app.image;

import app.load.CacheKey;

public abstract class KeyedImageSource extends StreamableImageSource{
    /**
     * Key that identifies this source in the cache; LockerModelLoader kind 1 reads it.
     */
    public abstract CacheKey getKey();
}
