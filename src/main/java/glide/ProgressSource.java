/*
 * Counts bytes read through the wrapped source for its ProgressResponseBody. It posts a
 * main-thread notification whenever the running total has grown since the last post.
 */
package glide;

import androidx.activity.l;

import streams.i_2;
import streams.k_2;
import streams.p_2;

public final class ProgressSource extends p_2 {
    public final ProgressResponseBody progressState;
    public long bytesRead;
    public long lastNotified;

    public ProgressSource(ProgressResponseBody progressState, k_2 delegate) {
        super(delegate);
        this.progressState = progressState;
    }

    @Override
    public final long n(i_2 sink, long byteCount) {
        long read = super.n(sink, 8192L);
        // End of stream returns -1, which adds nothing, so the total stays the same and no further
        // post is made.
        bytesRead += read == -1L ? 0L : read;
        if (progressState.listener != null && lastNotified != bytesRead) {
            lastNotified = bytesRead;
            ProgressResponseBody.mainHandler.post(new l(this, 4));
        }
        return read;
    }
}
