package app.http;

import httpcore.MediaType;
import httpcore.ResponseBody;

import java.util.regex.Pattern;

import iostream.BufferedInput;
import streams.BufferedSource;

import app.feedback.AppUtils;

/**
 * Body whose content type, length and source are fixed at construction and returned as given.
 */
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
        return this.contentLengthValue;
    }

    @Override
    public final MediaType contentType() {
        // A null content-type string gives a null media type without any parsing.
        if (this.contentTypeString != null) {
            // Reading the pattern makes sure MediaType is initialised before parsing.
            Pattern pattern = MediaType.TYPE_PATTERN;
            return AppUtils.parseMediaTypeOrNull(this.contentTypeString);
        }
        return null;
    }

    @Override
    public final BufferedInput source() {
        // The same source object is returned on every call.
        return this.bodySource;
    }
}
