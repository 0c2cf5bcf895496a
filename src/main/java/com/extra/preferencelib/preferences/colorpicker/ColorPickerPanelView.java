/*
 * Paints, inside the padding, a frame in BORDER_COLOR and then the stored colour inset by
 * borderWidth. setColor stores the colour and invalidates, so the next onDraw shows it. getColor
 * returns whatever was last set, or the field's initial value before any call.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A framed rectangle filled with one colour: the old and new colour of a picker. */
public class ColorPickerPanelView extends View {
    private static final int BORDER_COLOR = 0xFF6E6E6E;

    private final Paint borderPaint = new Paint();
    private final Paint colorPaint = new Paint();
    private final float borderWidth;
    private int color = 0xFF000000;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp in pixels, for example 2 px at density 2.0. It is both the width of the frame and
        // the inset of the colour rectangle.
        borderWidth = getResources().getDisplayMetrics().density;
        borderPaint.setColor(BORDER_COLOR);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        // The border paint fills the whole padded area first. The colour rectangle drawn after it
        // covers everything except an outer strip borderWidth wide, and a translucent colour lets
        // the border paint show through it.
        canvas.drawRect(left, top, right, bottom, borderPaint);
        colorPaint.setColor(color);
        canvas.drawRect(left + borderWidth, top + borderWidth, right - borderWidth, bottom - borderWidth,
                colorPaint);
    }
}
