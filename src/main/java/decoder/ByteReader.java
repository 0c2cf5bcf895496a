/*
 * A reading contract for parsing image headers: unsigned 16-bit values, single bytes returned as
 * short, and skips that report a byte count.
 */
package decoder;

import java.io.IOException;

/** Reads an image header byte by byte (TaggedDispatcher over an InputStream). */
public interface ByteReader {
    int readUnsignedShort() throws IOException;

    short readByte() throws IOException;

    long skip(long byteCount) throws IOException;
}
