package app.image.codec;

import com.android.billingclient.api.p_2;

import app.image.data.DataResource;
import app.image.data.DataResourceFactory;

import java.nio.ByteBuffer;

/**
 * Wraps a ByteBuffer in a DataResource. Any other input type throws ClassCastException.
 */
public final class ByteBufferResourceFactory implements DataResourceFactory {
    @Override public final DataResource toResource(Object buffer) {
        ByteBuffer byteBuffer = (ByteBuffer) buffer;
        return new p_2(byteBuffer,14);
    }

    @Override public final Class getDataClass() {
        return ByteBuffer.class;
    }

}
