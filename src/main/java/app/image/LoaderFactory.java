package app.image;

import app.modelload.LoaderRegistry;
import app.modelload.ModelLoader;
import app.modelload.ModelLoaderFactory;

/**
 * kind 0 builds a LockerModelLoader of kind 0; every other value builds kind 1.
 */
public final class LoaderFactory implements ModelLoaderFactory {
    public final int kind;
    public LoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final ModelLoader build(LoaderRegistry registry) {
        switch (this.kind){
            case 0:
                return new LockerModelLoader(0);
            default:
                return new LockerModelLoader(1);
        }
    }
}
