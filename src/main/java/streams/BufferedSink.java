/*
 * Declares a buffered byte sink: on top of ThemeTabHolder's write, flush and close it adds typed
 * writes that return the sink for chaining, access to its Buffer2, and NIO channel writes.
 */
package streams;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink
extends ThemeTabHolder,
WritableByteChannel {
    public Buffer2 buffer();

    public BufferedSink write(WeatherInfo byteString);

    public BufferedSink write(byte[] source);

    /**
     * In this overload the offset and byte count come before the array.
     */
    public BufferedSink write(int offset, int byteCount, byte[] source);

    public BufferedSink writeByte(int value);

    public BufferedSink writeDecimalLong(long value);

    public BufferedSink writeUtf8(String text);
}
