package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * handles accepts every ImageSourceBase; a model of another type fails the cast instead of
 * returning false.
 */
public final class SourceModelLoader implements ModelLoader {
    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        ImageSourceBase imageSourceBase = (ImageSourceBase) obj;
        // The key built here does not depend on the model or the requested size.
        WallpaperKey wallpaperKey=new WallpaperKey();
        wallpaperKey.wallpaperManager = null;
        wallpaperKey.wallpaperFlag = 0;
        return new LoadData(wallpaperKey,new InputStreamFetcher(imageSourceBase));
    }

    @Override
    public final boolean handles(Object source) {
        ImageSourceBase imageSourceBase = (ImageSourceBase) source;
        return true;
    }
}
