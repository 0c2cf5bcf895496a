/*
 * Minimal byte source: read into a Buffer2 by count, plus a timeout.
 */
package streams;

import java.io.Closeable;

public interface Source
extends Closeable {
    public TimeoutSettings timeout();

    public long read(Buffer2 sink, long byteCount);
}
