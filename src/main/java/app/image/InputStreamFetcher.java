/*
 * Glide DataFetcher that serves a StreamableImageSource's own stream, unchanged, as local data.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetcher that declares InputStream data; cleanup closes the opened stream and cancel has nothing to release.
 */
public final class InputStreamFetcher implements DataFetcher<InputStream> {
    // the model whose stream is handed to Glide
    public final StreamableImageSource source;

    /**
     * Kept so cleanup() can close the stream that loadData opened; null until loadData runs.
     */
    private InputStream stream;

    public InputStreamFetcher(StreamableImageSource source) {
        this.source = source;
    }

    @Override
    public final void cleanup() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // The stream goes to Glide as returned, including when openStream gives null; onLoadFailed
        // is never called here.
        this.stream = this.source.openStream();
        callback.onDataReady(this.stream);
    }


    @Override
    public final void cancel() {
    }

    @NonNull
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
