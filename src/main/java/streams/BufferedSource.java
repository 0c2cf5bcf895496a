/*
 * Declares a buffered byte source built on Source and ReadableByteChannel, adding whole-stream and
 * string reads, an InputStream view, a boolean request check and select against a
 * ColorPickerCallback list.
 */
package streams;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource
extends Source,
ReadableByteChannel {
    public InputStream inputStream();

    public long readAll(Buffer2 sink);

    public byte[] readByteArray();

    public WeatherInfo readByteString();

    public String readString(Charset charset);

    public int select(ColorPickerCallback options);

    public boolean request(long byteCount);
}
