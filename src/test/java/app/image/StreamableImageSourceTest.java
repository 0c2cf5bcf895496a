/*
 * Tests StreamableImageSource's size, region decode and full decode for an image with EXIF
 * orientation 6, whose stored pixels must be turned 90 degrees clockwise to show upright.
 * StoredImage serves fixed bytes with a fixed orientation. sidewaysJpeg builds a 4000x3000 JPEG
 * with one green block, and the tests map shown coordinates back to that block. Decoding answers
 * through a callback, so each test polls while idling the main looper until the callback has run.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Size and region decode of a wallpaper image stored sideways (EXIF orientation 6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamableImageSourceTest {

    /** A stored image with a fixed orientation; bytes null stands for an unreadable source. */
    static final class StoredImage extends StreamableImageSource {
        final byte[] bytes;
        final int orientation;

        StoredImage(byte[] bytes, int orientation) {
            this.bytes = bytes;
            this.orientation = orientation;
        }

        @Override
        public int getOrientation() {
            return orientation;
        }

        @Override
        public InputStream openStream() {
            // Opens a new stream on each call, so size and decode each read from the first byte.
            return bytes == null ? null : new ByteArrayInputStream(bytes);
        }
    }

    /** 4000x3000 stored JPEG: its bottom-left 750x1000 block is green, the rest grey. */
    private static byte[] sidewaysJpeg() {
        Bitmap raw = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(raw);
        canvas.drawColor(Color.GRAY);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Stored x 0 to 750, y 2000 to 3000; after the quarter turn (shown x = 3000 - stored y,
        // shown y = stored x) this is shown x 0 to 1000, y 0 to 750.
        canvas.drawRect(0, 2000, 750, 3000, green);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        raw.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Bitmap decode(StreamableImageSource source, Rect rect, boolean mirrored) throws Exception {
        // Single-element arrays let the lambda hand back values that the test reads afterwards.
        final Bitmap[] result = new Bitmap[1];
        final Looper[] deliveredOn = new Looper[1];
        final boolean[] done = new boolean[1];
        source.decodeRegion(rect, 250, 188, mirrored, bitmap -> {
            result[0] = bitmap;
            deliveredOn[0] = Looper.myLooper();
            done[0] = true;
        });
        // Polls for up to 1000 x 10 ms = 10 s, idling the main looper each turn so a callback
        // posted there can run.
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback answered", done[0]);
        // The callback must arrive on the main looper, not on the decoding thread.
        assertSame(Looper.getMainLooper(), deliveredOn[0]);
        return result[0];
    }

    private static boolean isGreen(int pixel) {
        // Thresholds rather than exact equality, because JPEG compression shifts the colour.
        return Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void sidewaysImageReportsShownSizeAndDecodesShownRegionOnMainLooper() throws Exception {
        StoredImage source = new StoredImage(sidewaysJpeg(), 6);
        assertEquals(new Point(3000, 4000), source.getSize());

        // The shown top-left 1000x750 is the stored bottom-left block, turned upright and halved.
        Bitmap bitmap = decode(source, new Rect(0, 0, 1000, 750), false);
        assertNotNull(bitmap);
        // (250,187) lies near the middle of the 500x375 result, well inside the green block.
        assertEquals(500, bitmap.getWidth());
        assertEquals(375, bitmap.getHeight());
        assertTrue(isGreen(bitmap.getPixel(250, 187)));
    }

    @Test
    public void mirroredRegionIsTakenFromTheOtherSideOfTheShownImage() throws Exception {
        StoredImage source = new StoredImage(sidewaysJpeg(), 6);
        // Mirrored, the shown top-right 1000x750 (the green block) is decoded.
        Bitmap bitmap = decode(source, new Rect(2000, 0, 3000, 750), true);
        // Mirrored, a shown x is read as 3000 - x, so columns 2000 to 3000 become 0 to 1000, where
        // the green block is shown.
        assertNotNull(bitmap);
        assertTrue(isGreen(bitmap.getPixel(250, 187)));
    }

    @Test
    public void fullDecodeTurnsTheStoredImageUpright() throws Exception {
        StoredImage source = new StoredImage(sidewaysJpeg(), 6);
        final Bitmap[] result = new Bitmap[1];
        final boolean[] done = new boolean[1];
        // The task is run as a Runnable on a fresh thread; the loop below idles the main looper in
        // case the result is delivered there.
        new Thread(new FullDecodeTask(source, 750, 1000, bitmap -> {
            result[0] = bitmap;
            done[0] = true;
        })).start();
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap upright = result[0].copy(Bitmap.Config.ARGB_8888, false);
        // Shown 3000x4000 halved twice; the stored bottom-left block is now the top-left corner.
        assertEquals(750, upright.getWidth());
        assertEquals(1000, upright.getHeight());
        // The green block fills the top-left 250x187 of the 750x1000 result, so (40,40) is green
        // and (700,950), near the far corner, is grey.
        assertTrue(isGreen(upright.getPixel(40, 40)));
        assertTrue(!isGreen(upright.getPixel(700, 950)));
    }

    @Test
    public void fullDecodeOfUndecodableSidewaysImageAnswersNull() throws Exception {
        StoredImage source = new StoredImage(new byte[] {1, 2, 3, 4}, 6);
        // Preset to a non-null bitmap, so a null afterwards proves that the callback itself
        // delivered null.
        final Bitmap[] result = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)};
        final boolean[] done = new boolean[1];
        new Thread(new FullDecodeTask(source, 750, 1000, bitmap -> {
            result[0] = bitmap;
            done[0] = true;
        })).start();
        // Polls for up to 300 x 10 ms = 3 s.
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback answered", done[0]);
        assertNull(result[0]);
    }

    @Test
    public void unreadableSourceAnswersWithNull() throws Exception {
        // With no bytes, both size and region decode answer null; the null still comes through the
        // main-looper callback.
        StoredImage source = new StoredImage(null, 1);
        assertNull(source.getSize());
        assertNull(decode(source, new Rect(0, 0, 10, 10), false));
    }
}
