/*
 * Null-tolerant close helpers. Each closes its argument if present and swallows only IOException,
 * so runtime exceptions thrown by close still propagate. The three differ only in parameter type,
 * and the Closeable form covers both kinds of stream.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Closes streams that may be null, ignoring failures to close. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
