/*
 * A Glide transformation that returns the given resource unchanged for any width and height,
 * shared through one static instance.
 */
package app.resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation<Object> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation();

    @Override
    public final Resource<Object> transform(Context context, Resource<Object> resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
