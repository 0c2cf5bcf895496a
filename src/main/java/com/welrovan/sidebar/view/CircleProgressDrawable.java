/*
 * Draws one arc inside the largest square centred in its bounds; callers set sweepAngle,
 * strokeWidth and paint, then invalidate. arcBounds is reused across draws, so draw allocates
 * nothing.
 */
package com.welrovan.sidebar.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A progress ring: an arc of sweepAngle degrees clockwise from 12 o'clock, drawn with paint and
 * inset by half of strokeWidth so the stroke stays inside the bounds.
 */
public class CircleProgressDrawable extends Drawable {
    public int sweepAngle;
    public int strokeWidth;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcBounds = new RectF();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = strokeWidth / 2f;
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.centerX() - size / 2f + half;
        float top = bounds.centerY() - size / 2f + half;
        // For 100x80 bounds at the origin and strokeWidth 10: size is 80 and half is 5, so the arc
        // box runs 15..85 by 5..75, and a 10-pixel stroke centred on it reaches 10..90 by 0..80.
        arcBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        // strokeWidth only sets the inset; the thickness and style actually drawn come from paint,
        // so paint's stroke width must match strokeWidth for the ring to touch the square's edge.
        // With useCenter false no radii are drawn, and a sweepAngle of 360 closes the ring.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // invalidateSelf asks the host view to redraw with the new alpha.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the arc leaves most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
