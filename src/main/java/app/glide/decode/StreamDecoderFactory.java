/*
 * Glide calls build when it needs a loader for the registered model. Kind 1 yields a new
 * SourceModelLoader each time, and any other kind throws at that call.
 */
package app.glide.decode;

import androidx.annotation.NonNull;

import app.image.SourceModelLoader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds the loaders that turn the app's image sources into streams for Glide; kind 1 (the one
 * WallpaperGlideModule registers for ImageSourceBase) builds SourceModelLoader.
 */
public final class StreamDecoderFactory implements ModelLoaderFactory {
    public final int kind;

    public StreamDecoderFactory(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public ModelLoader build(@NonNull MultiModelLoaderFactory multiFactory) {
        if (kind == 1) {
            return new SourceModelLoader();
        }
        throw new IllegalArgumentException("no stream loader of kind " + kind);
    }

    /**
     * Nothing to release, since the factory holds no state beyond kind.
     */
    @Override
    public void teardown() {
    }
}
