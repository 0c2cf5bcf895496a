package com.lib.request.image.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Accepts every InputStream as SVG, because handles always returns true.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public final boolean handles(@NonNull InputStream source, @NonNull Options options) {
        return true;
    }

    @Override
    public final Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // Target.SIZE_ORIGINAL (Integer.MIN_VALUE) means no size was requested, and that
            // dimension keeps the document's own value. A document with no root fails with
            // IllegalArgumentException ("SVG document is empty") rather than IOException.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            // Parse failures are rethrown as IOException with the cause attached.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
