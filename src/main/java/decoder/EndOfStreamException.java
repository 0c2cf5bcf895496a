/*
 * An IOException subtype, so any handler that catches IOException also catches a truncated stream;
 * it always carries the same fixed message.
 */
package decoder;

import java.io.IOException;

/** Thrown by a ByteReader when the stream ends before the byte asked for. */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
