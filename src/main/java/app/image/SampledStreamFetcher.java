/*
 * Glide DataFetcher that decodes a StreamableImageSource at one eighth of its size per side and
 * hands the result to Glide as a PNG stream. Failures go to onLoadFailed. Cleanup and cancel have
 * nothing to do, because the source stream is closed inside loadData.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SampledStreamFetcher implements DataFetcher<InputStream> {
    // the model whose stream is decoded
    public final StreamableImageSource source;

    public SampledStreamFetcher(StreamableImageSource source) {
        this.source = source;
    }

    @Override
    public final void cleanup() {
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 divides each side by 8: a 4000×3000 source decodes to 500×375, one
        // sixty-fourth of the pixels.
        options.inSampleSize = 8;
        InputStream inputStream = this.source.openStream();
        // A missing stream or an undecodable image is reported as an IOException that names the
        // source.
        if (inputStream == null) {
            callback.onLoadFailed(new IOException("no stream for " + this.source));
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        StreamableImageSource.closeQuietly(inputStream, "There was an error closing the input stream of the sampled decode");
        if (bitmap == null) {
            callback.onLoadFailed(new IOException("cannot decode " + this.source));
            return;
        }
        // The sampled bitmap is handed on as a PNG stream, which keeps its alpha.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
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
