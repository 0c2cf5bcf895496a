/*
 * Glide ModelLoader with two kinds. Kind 0 logs each model and builds no load. Any other kind
 * loads a KeyedImageSource under its own key through a SampledStreamFetcher, giving an
 * eighth-scale decode.
 */
package app.image;

import com.torrovex.launcher.locker.LockerLogger;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class LockerModelLoader implements ModelLoader {
    public final int kind;

    public LockerModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        switch (this.kind){
            case 0:
                LockerLogger.log(obj);
                // No fetcher in the tree yields this model's data; null tells Glide this loader
                // has nothing for it.
                return null;
            default:
                KeyedImageSource keyedImageSource=(KeyedImageSource) obj;
                return new LoadData(keyedImageSource.getKey(),new SampledStreamFetcher(keyedImageSource));
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind){
            case 0:
                LockerLogger.log(obj);
                return true;
            default:
                KeyedImageSource keyedImageSource=(KeyedImageSource) obj;
                // Both kinds claim every model. In the second kind, a model that is not a
                // KeyedImageSource fails the cast with a ClassCastException.
                return true;
        }
    }
}
