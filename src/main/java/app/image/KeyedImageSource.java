/*
 * StreamableImageSource that must supply a Glide Key; LockerModelLoader uses that key for its
 * loads.
 */
package app.image;

import com.bumptech.glide.load.Key;

public abstract class KeyedImageSource extends StreamableImageSource{
    public abstract Key getKey();
}
