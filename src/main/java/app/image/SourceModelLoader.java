package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * handles accepts every ImageSourceBase; a model of another type fails the cast instead of
 * returning false.
 */
public final class SourceModelLoader implements ModelLoader {
    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        ImageSourceBase imageSourceBase = (ImageSourceBase) obj;
        // The source carries no wallpaper manager to build a WallpaperKey from (one with none
        // fails on its first use), so the source itself is the key.
        return new LoadData(new ObjectKey(imageSourceBase),new InputStreamFetcher(imageSourceBase));
    }

    @Override
    public final boolean handles(Object source) {
        ImageSourceBase imageSourceBase = (ImageSourceBase) source;
        return true;
    }
}
