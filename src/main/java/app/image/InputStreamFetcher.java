package app.image;

import java.io.InputStream;

import app.fetch.FetchCallback;
import app.fetch.ResourceFetcher;

/**
 * Fetcher that declares InputStream data; cleanup and cancel have nothing to release.
 */
public final class InputStreamFetcher implements ResourceFetcher {
    @Override
    public final void cleanup() {
    }

    @Override
    public final int getSourceKind() {
        return 1;
    }

    @Override
    public final void load(com.bumptech.glide.f_2 priority, FetchCallback callback) {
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
