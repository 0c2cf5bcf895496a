/*
 * Glide ModelLoaderFactory that builds a LockerModelLoader: kind 0 gives kind 0, and any other
 * value gives kind 1. The registry is not used, and teardown has nothing to release.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class LoaderFactory implements ModelLoaderFactory {
    public final int kind;
    public LoaderFactory(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public final ModelLoader build(@NonNull MultiModelLoaderFactory registry) {
        switch (this.kind){
            case 0:
                return new LockerModelLoader(0);
            default:
                return new LockerModelLoader(1);
        }
    }

    @Override
    public final void teardown() {
    }
}
