/*
 * Keeps a blurred, downscaled snapshot of the system wallpaper and paints it stretched over
 * whatever bounds it is given. The constructor sets up the RenderScript context and blur script
 * once. updateBlur must then be called to make or refresh the snapshot. Until it has run, or after
 * it finds no wallpaper, draw paints nothing and getOpacity reports TRANSPARENT. The snapshot
 * bitmap is the only state that updateBlur and draw share, and the Paint carries the alpha and
 * colour filter that callers set.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util3.UiUtils;

/**
 * A drawable that shows a blurred copy of the current static wallpaper. {@link #updateBlur()}
 * re-reads the wallpaper and blurs a scaled-down copy of it with RenderScript's intrinsic blur;
 * the copy is stretched over the bounds when drawn.
 */
public class BlurDrawable extends Drawable {
    /** Blur settings: radius in pixels of the scaled copy (RenderScript allows 0 < r <= 25). */
    public static final class Config {
        public float radius = 25f;
        /** Size of the blurred copy relative to the wallpaper. */
        public float scale = 0.125f;
    }

    public final Config config = new Config();
    /** Null where RenderScript is unavailable; the copy is then only scaled down. */
    public ScriptIntrinsicBlur blurScript;
    private final WallpaperManager wallpaperManager;
    private RenderScript renderScript;
    private Bitmap blurred;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurDrawable(Context context) {
        // The application context keeps this drawable from holding on to a shorter-lived context
        // passed in.
        Context app = context.getApplicationContext();
        wallpaperManager = WallpaperManager.getInstance(app);
        // When blur is unsupported, or creating the script throws, blurScript stays null and
        // updateBlur only downscales.
        if (UiUtils.blurSupported) {
            try {
                renderScript = RenderScript.create(app);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                // The radius is read only here, so changing config.radius after construction does
                // not change the blur.
                blurScript.setRadius(config.radius);
            } catch (RuntimeException e) {
                blurScript = null;
            }
        }
    }

    /** Reads the wallpaper again and blurs it; with no readable wallpaper nothing is drawn. */
    public void updateBlur() {
        Drawable wallpaper;
        try {
            // Any runtime failure from the wallpaper manager is handled like a missing wallpaper.
            wallpaper = wallpaperManager.getDrawable();
        } catch (RuntimeException e) {
            wallpaper = null;
        }
        if (wallpaper == null) {
            // Clearing the old snapshot makes draw paint nothing instead of a stale image.
            blurred = null;
            return;
        }
        // A drawable with no intrinsic size reports -1 (a colour drawable, for example), so this
        // drawable's own bounds are used instead.
        int width = wallpaper.getIntrinsicWidth() > 0 ? wallpaper.getIntrinsicWidth() : getBounds().width();
        int height = wallpaper.getIntrinsicHeight() > 0 ? wallpaper.getIntrinsicHeight() : getBounds().height();
        // Each side is clamped to at least 1 because createBitmap rejects a zero size. At scale
        // 0.125 a 1080x1920 wallpaper becomes 135x240, and a 4-pixel side gives 0, which is
        // clamped to 1.
        Bitmap copy = Bitmap.createBitmap(Math.max(1, (int) (width * config.scale)),
                Math.max(1, (int) (height * config.scale)), Bitmap.Config.ARGB_8888);
        // Drawing the wallpaper into bounds the size of the copy does the downscaling.
        wallpaper.setBounds(0, 0, copy.getWidth(), copy.getHeight());
        wallpaper.draw(new Canvas(copy));
        if (blurScript != null) {
            // The blur runs out of place: the output allocation takes the input's type, the result
            // is copied back over the copy, and then both allocations are freed.
            Allocation in = Allocation.createFromBitmap(renderScript, copy);
            Allocation out = Allocation.createTyped(renderScript, in.getType());
            blurScript.setInput(in);
            blurScript.forEach(out);
            out.copyTo(copy);
            in.destroy();
            out.destroy();
        }
        blurred = copy;
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurred != null) {
            // A null source rect stretches the whole snapshot over the bounds, and the paint's
            // filter flag smooths the upscaling.
            canvas.drawBitmap(blurred, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT while there is no snapshot, since draw then paints nothing.
        return blurred == null ? PixelFormat.TRANSPARENT : PixelFormat.OPAQUE;
    }
}
