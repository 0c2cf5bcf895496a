/*
 * Shared logger named okio.Okio; SocketTimeout logs close failures through it.
 */
package streams;

import java.util.logging.Logger;

public abstract class OkioLogger {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
