/*
 * Draws a filled circle and a stroked ring of the same radius, centred in the bounds, with a 32 dp
 * intrinsic size. Alpha and colour filters are applied to the fill paint only, and the drawable
 * always reports itself as translucent.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round swatch of one colour with a thin grey ring, so that white and transparent colours still
 * show where the swatch is.
 */
public class ColorSwatchDrawable extends Drawable {
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public ColorSwatchDrawable(Resources res, int color) {
        float density = res.getDisplayMetrics().density;
        // 32 dp converted to pixels; at density 2.0 the swatch is 64 px square.
        mSize = Math.round(32 * density);
        mFill.setColor(color);
        mRing.setStyle(Paint.Style.STROKE);
        // A ring one dp wide, which is one pixel at density 1.
        mRing.setStrokeWidth(density);
        mRing.setColor(0xFF9E9E9E);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is inset by the full stroke width, so the ring, which is centred on the
        // radius, stays inside the bounds; a 64 px box at density 2 gives a radius of 30.
        float radius = Math.min(b.width(), b.height()) / 2f - mRing.getStrokeWidth();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mFill);
        // Drawn after the fill so the ring lies on top of the colour's edge.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mRing);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mFill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
