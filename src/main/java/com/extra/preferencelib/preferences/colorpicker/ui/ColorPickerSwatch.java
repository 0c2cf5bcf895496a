/*
 * A custom View that draws one filled circle in its stored colour and adds a grey outline when
 * checked. Both setters invalidate the view, so the next draw uses the new value. Disabling
 * changes only the view's opacity, not the colour it draws.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A round swatch of one colour, ringed when checked and faded when disabled. */
public class ColorPickerSwatch extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private boolean checked;

    public ColorPickerSwatch(Context context) {
        this(context, null);
    }

    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sets a 3 dp stroke in pixels. onDraw also shrinks the radius by this width, so the ring
        // stays inside the view.
        ringPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFF757575);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Fades the whole view to 40% opacity instead of changing its colour; enabling it restores
        // full opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Fits the circle to the shorter side. For example, a 96×80 px view with a 6 px stroke
        // gives cy 40, so the radius is 40 − 6 = 34.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        if (checked) {
            // Draws the ring after the fill, at the same radius, so it sits on top of it.
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
