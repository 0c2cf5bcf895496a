/*
 * Draws the dock background in two steps. It first shrinks the bounds by the navigation bar's
 * height when needed, then fills that rectangle with one of five shapes using an anti-aliased
 * paint. Each setter stores one field and calls invalidateSelf so the host redraws. The Path and
 * RectF are reused across draws, so drawing allocates nothing.
 */
package com.torrovex.launcher.setting.dock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock background in one of its shapes (1 platform, 2 rectangle, 3 round, 4 arc, 5 p_rounded),
 * in the dock colour at the given alpha. On the desktop it stops above the navigation bar unless
 * the navigation-bar background is on; the settings preview has no navigation bar under it.
 */
public class DockShapeDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mDensity;
    private final int mNavBarHeight;
    private int mShape;
    private int mColor;
    private int mAlpha;
    private boolean mNavEnable;
    private boolean mIsSetting;

    public DockShapeDrawable(Context context, int shape, int color, int alpha, boolean navEnable) {
        Resources res = context.getResources();
        mDensity = res.getDisplayMetrics().density;
        // Looks up the system's navigation_bar_height dimension by name; a device without it gives
        // 0, so the dock is simply not inset.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        mNavBarHeight = id != 0 ? res.getDimensionPixelSize(id) : 0;
        mShape = shape;
        mColor = color;
        mAlpha = alpha;
        mNavEnable = navEnable;
    }

    public void setShape(int shape) {
        mShape = shape;
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public void setNavEnable(boolean enable) {
        mNavEnable = enable;
        invalidateSelf();
    }

    public void setIsSetting(boolean isSetting) {
        mIsSetting = isSetting;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The inset applies only on the desktop with the nav-bar background off. For example,
        // bounds 300 px tall and a 126 px nav bar leave a 174 px dock.
        int bottomInset = mIsSetting || mNavEnable ? 0 : mNavBarHeight;
        mRect.set(b.left, b.top, b.right, b.bottom - bottomInset);
        // Bounds no taller than the nav bar leave nothing to draw, so it returns before touching
        // the paint or path.
        if (mRect.height() <= 0) {
            return;
        }
        mPaint.setColor(mColor);
        // Set after setColor, so mAlpha replaces the colour's own alpha rather than combining with
        // it.
        mPaint.setAlpha(mAlpha);
        float w = mRect.width();
        float h = mRect.height();
        switch (mShape) {
            case 2:
                canvas.drawRect(mRect, mPaint);
                break;
            case 3:
                canvas.drawRoundRect(mRect, 16 * mDensity, 16 * mDensity, mPaint);
                break;
            case 4:
                mPath.reset();
                // The arc's sides start 30% down, and the control point sits 30% above the top, so
                // the curve's midpoint lands exactly on the top edge: 0.25*0.3h + 0.5*(-0.3h) +
                // 0.25*0.3h = 0.
                mPath.moveTo(mRect.left, mRect.top + h * 0.3f);
                mPath.quadTo(mRect.centerX(), mRect.top - h * 0.3f, mRect.right, mRect.top + h * 0.3f);
                mPath.lineTo(mRect.right, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.bottom);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                break;
            case 5:
                // A corner radius of half the height rounds each end into a semicircle; for
                // example, 174 px high gives an 87 px radius.
                canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
                break;
            // Shape 1 and any value outside 2 to 5 land here. The top edge is inset by 6% of the
            // width on each side; for example, 1080 px wide gives a top edge from 64.8 to 1015.2.
            default:
                // Platform: a shelf whose top edge is narrower than its base.
                mPath.reset();
                mPath.moveTo(mRect.left + w * 0.06f, mRect.top);
                mPath.lineTo(mRect.right - w * 0.06f, mRect.top);
                mPath.lineTo(mRect.right, mRect.bottom);
                mPath.lineTo(mRect.left, mRect.bottom);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                break;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since alpha and the uncovered corners let what's behind
        // show through.
        return PixelFormat.TRANSLUCENT;
    }
}
