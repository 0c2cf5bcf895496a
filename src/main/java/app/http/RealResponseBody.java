/*
 * Serves an OkHttp response body from values fixed at construction: a raw content-type string, a
 * length and an already open source, with the type parsed only when asked.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;


import okio.BufferedSource;


public final class RealResponseBody extends ResponseBody {
    public final String contentTypeString;
    public final long contentLengthValue;
    public final BufferedSource bodySource;

    public RealResponseBody(String contentType, long contentLength, BufferedSource source) {
        this.contentTypeString = contentType;
        this.contentLengthValue = contentLength;
        this.bodySource = source;
    }

    @Override
    public final long contentLength() {
        // The stored length is returned as given; OkHttp reads -1 as unknown.
        return this.contentLengthValue;
    }

    @Override
    public final MediaType contentType() {
        // A null string means no declared type.
        if (this.contentTypeString != null) {
            // An unparsable string also gives null.
            return MediaType.parse(this.contentTypeString);
        }
        return null;
    }

    @Override
    public final BufferedSource source() {
        // Every call returns the same source, so bytes read by one caller are gone for the next.
        return this.bodySource;
    }
}
