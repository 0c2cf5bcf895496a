/*
 * Bundles a reusable canvas, a blurring paint, a plain paint and a two-int size array for a blur
 * of a given radius. The blur strength is fixed at construction.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BlurPaints {
    public final Canvas canvas;
    public final Paint blurPaint;
    public final Paint paint;
    public final int radius;
    public final int[] size;

    public BlurPaints(int radius) {
        new Rect();
        this.size = new int[2];
        this.radius = radius;
        this.canvas = new Canvas();
        Paint blurPaint = new Paint(3);
        blurPaint.setMaskFilter(
                new BlurMaskFilter(radius * 0.010416667f, BlurMaskFilter.Blur.NORMAL));
        this.blurPaint = blurPaint;
        this.paint = new Paint(3);
    }

}
