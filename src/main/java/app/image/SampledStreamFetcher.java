package app.image;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.fetch.FetchCallback;
import app.fetch.ResourceFetcher;

/**
 * InputStream fetcher; cleanup and cancel have nothing to release.
 */
public final class SampledStreamFetcher implements ResourceFetcher {
    @Override
    public final void cleanup() {
    }

    @Override
    public final int getSourceKind() {
        return 1;
    }

    @Override
    public final void load(com.bumptech.glide.f_2 priority, FetchCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 8 decodes at one eighth of each dimension, which is 1/64 of the pixels.
        options.inSampleSize = 8;
        throw null;
    }


    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

}
