/*
 * Checks SvgDecoder and SvgDrawableTranscoder, the Glide decode and transcode steps for SVG.
 * Decoding with a requested size makes the resulting picture that size. Decoding with
 * Target.SIZE_ORIGINAL keeps the document's own size, and text that AndroidSVG cannot parse comes
 * out as an IOException.
 */
package com.lib.request.image.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SvgDecoderTest {
    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void requestedSizeReplacesTheDocumentSizeAndOriginalKeepsIt() throws Exception {
        String doc = "<svg xmlns='http://www.w3.org/2000/svg' width='10' height='20' viewBox='0 0 10 20'>"
                + "<rect width='10' height='20' fill='red'/></svg>";
        Options options = new Options();
        // A requested 64 x 32 against a 10 x 20 document: the drawable's intrinsic size comes from
        // the request, not from the document.
        Resource<SVG> sized = new SvgDecoder().decode(stream(doc), 64, 32, options);
        PictureDrawable drawable = new SvgDrawableTranscoder().transcode(sized, options).get();
        assertEquals(64, drawable.getIntrinsicWidth());
        assertEquals(32, drawable.getIntrinsicHeight());

        // SIZE_ORIGINAL leaves the document's width of 10 and height of 20 unchanged.
        Resource<SVG> original = new SvgDecoder().decode(stream(doc), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, options);
        assertEquals(10f, original.get().getDocumentWidth(), 0f);
        assertEquals(20f, original.get().getDocumentHeight(), 0f);
    }

    @Test
    public void unparsableStreamIsAnIOException() {
        // The unclosed "<svg" fails to parse, and the decoder reports it as the IOException that
        // Glide's ResourceDecoder.decode declares.
        assertThrows(IOException.class, () -> new SvgDecoder().decode(stream("<svg"), 10, 10, new Options()));
    }
}
