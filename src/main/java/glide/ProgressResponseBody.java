/*
 * Response body that passes length and content type straight through to the wrapped body, and
 * wraps its source in a ProgressSource that counts bytes. The static mainHandler is shared by all
 * instances and carries progress notifications to the main thread.
 */
package glide;

import android.os.Handler;
import android.os.Looper;

import app.wallpaper.util.l;

import com.midelor.glide.ProgressManager$$ExternalSyntheticLambda1;

import i9.j0_2;
import i9.z0_2;

import streams.d0_2;
import streams.k_2;

public final class ProgressResponseBody extends z0_2 {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String cacheKey;
    public z0_2 delegate;
    public ProgressManager$$ExternalSyntheticLambda1 listener;
    public d0_2 bufferedSource;

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final j0_2 contentType() {
        return delegate.contentType();
    }

    @Override
    public final k_2 source() {
        // The wrapped source is built once and cached. Later calls return the same object, so the
        // byte count keeps growing across calls.
        if (bufferedSource == null) {
            k_2 source = delegate.source();
            bufferedSource = l.c(new ProgressSource(this, source));
        }
        return bufferedSource;
    }
}
