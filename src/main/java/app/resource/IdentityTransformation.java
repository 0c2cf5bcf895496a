package app.resource;

import com.bumptech.glide.e;

import io.files.ResourceTransform;

import engine.Resource;

import java.security.MessageDigest;

/**
 * Returns the resource unchanged and adds nothing to the disk cache key.
 */
public final class IdentityTransformation implements ResourceTransform {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation();

    @Override
    public final Resource transform(e glideContext, Resource resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
