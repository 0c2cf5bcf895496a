/*
 * Glide DataRewinder factory for ByteBuffer. build wraps each buffer in a ByteBufferRewinder, so a
 * decoder can rewind the buffer and read it again. getDataClass declares the supported data type.
 */
package app.image.codec;

import com.bumptech.glide.load.data.DataRewinder;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;


import java.nio.ByteBuffer;

public final class ByteBufferResourceFactory implements DataRewinder.Factory<ByteBuffer> {
    @Override public final DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
        ByteBuffer byteBuffer = (ByteBuffer) buffer;
        return new ByteBufferRewinder(byteBuffer);
    }

    @Override public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

}
