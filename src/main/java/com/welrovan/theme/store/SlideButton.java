/*
 * Draws a pill-shaped track with a knob a third of its width, placed by the public offset field.
 * onSizeChanged derives maxOffset from the width and pulls offset back into range, and onDraw
 * clamps again, so offsets set from outside never put the knob off the track.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows which part of a wide wallpaper is on screen: a knob on a track, offset pixels from the
 * start, offset running from 0 to maxOffset as the picture is panned from its left to its right
 * edge.
 */
public class SlideButton extends View {
    public int offset;
    public int maxOffset;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        knobPaint.setColor(0xFFFFFFFF);
    }

    /** The knob is a third of the track wide. */
    int knobWidth() {
        // Integer division: width 301 gives 100.
        return getWidth() / 3;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 300 gives a 100-pixel knob and maxOffset 200.
        maxOffset = w - knobWidth();
        // Keeps an offset that was set for a wider view inside the new range.
        offset = Math.min(offset, maxOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius rounds the ends fully.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The lower bound also catches negative offsets.
        int left = Math.max(0, Math.min(offset, maxOffset));
        rect.set(left, 0, left + knobWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, knobPaint);
    }
}
