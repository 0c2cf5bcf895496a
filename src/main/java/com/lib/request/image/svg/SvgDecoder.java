package com.lib.request.image.svg;

import androidx.annotation.NonNull;

import d2.j2;
import d2.s2_2;
import d2.w1_2;
import d2.y0_2;

import io.files.h_2;
import io.files.j_2;

import h1.i0_2;

import java.io.IOException;
import java.io.InputStream;

import app.resource.a_2;

/**
 * Accepts every InputStream as SVG, because b always returns true.
 */
public class SvgDecoder implements j_2<InputStream, w1_2> {
    @Override
    public final boolean b(@NonNull InputStream source, @NonNull h_2 options) {
        return true;
    }

    @Override
    public final i0_2 a(@NonNull InputStream source, int width, int height, @NonNull h_2 options) throws IOException {
        try {
            w1_2 svg = new s2_2().f(source);
            // Integer.MIN_VALUE means no size was requested, and that dimension keeps the
            // document's own value.
            if (width != Integer.MIN_VALUE) {
                float w = width;
                y0_2 rootElement = svg.a;
                if (rootElement == null) {
                    // A document with no root fails with IllegalArgumentException rather than
                    // IOException.
                    throw new IllegalArgumentException("SVG document is empty");
                }
                rootElement.r = new d2.i0_2(w);
            }
            if (height != Integer.MIN_VALUE) {
                float h = height;
                y0_2 rootElement = svg.a;
                if (rootElement == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                rootElement.s = new d2.i0_2(h);
            }
            return new a_2(svg);
        } catch (j2 ex) {
            // Parse failures are rethrown as IOException with the cause attached.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
