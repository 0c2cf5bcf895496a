/*
 * Declares a byte sink that writes a count of bytes from a Buffer2 and exposes TimeoutSettings.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ThemeTabHolder
extends Closeable,
Flushable {
    /**
     * Redeclared without IOException, so callers of close need not catch it, unlike flush.
     */
    @Override
    public void close();

    @Override
    public void flush() throws IOException;

    public TimeoutSettings timeout();

    public void write(Buffer2 source, long byteCount);
}
