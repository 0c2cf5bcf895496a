/*
 * Wraps an app icon and uses the drawable level as install progress: setLevel triggers
 * onLevelChange, which invalidates, and draw then fades the icon and sweeps an arc in proportion
 * to the level. The same level decides both the fade and the arc length.
 */
package com.torrovex.launcher.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * The icon of an app that is still being installed: the app's icon faded, with a progress arc
 * whose level (0..100) is the install progress.
 */
public class PreloadIconDrawable extends DrawableWrapper {
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreloadIconDrawable(Drawable icon) {
        super(icon);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6);
        mProgressPaint.setColor(0xFF4FC3F7);
    }

    /**
     * Any level of 100 or more counts as complete.
     */
    public boolean hasNotCompleted() {
        return getLevel() < 100;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable the appearance changed, so a level change always leads to
        // a redraw.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable icon = getDrawable();
        if (icon != null) {
            // Alpha is set on the wrapped drawable itself: 128 (half) while incomplete, full 255
            // once done.
            icon.setAlpha(hasNotCompleted() ? 128 : 255);
            icon.setBounds(getBounds());
            icon.draw(canvas);
        }
        RectF r = new RectF(getBounds());
        // Inset by half of the 6-pixel stroke, so the arc is not clipped at the bounds.
        r.inset(3, 3);
        // The sweep starts at the top (-90 degrees) and grows clockwise; level 25 gives 360 * 25 /
        // 100 = 90 degrees, a quarter circle.
        canvas.drawArc(r, -90, 360f * getLevel() / 100f, false, mProgressPaint);
    }

    public Drawable getWrappedDrawable() {
        return getDrawable();
    }
}
