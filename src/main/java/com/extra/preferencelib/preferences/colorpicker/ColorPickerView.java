/*
 * Keeps the colour as hue, saturation, value and alpha, and rebuilds the ARGB int from them on
 * every getColor call. onSizeChanged splits the padded area into the saturation/value square, the
 * hue bar beside it and the alpha strip along the bottom. onDraw paints gradients and trackers
 * from the current fields, and onTouchEvent maps a touch position back into one field. A gesture
 * stays bound to the area where it went down, and each step updates only that field and reports
 * the new colour.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour picker: a saturation/value square, a hue bar at its right and, when shown, an
 * alpha bar below. Dragging in any of them changes the colour and tells onColorChangedListener.
 */
public class ColorPickerView extends View {
    /**
     * Which area the current gesture started in; AREA_NONE means no gesture is being tracked.
     */
    private static final int AREA_NONE = 0;
    private static final int AREA_SAT_VAL = 1;
    private static final int AREA_HUE = 2;
    private static final int AREA_ALPHA = 3;

    /**
     * Called with the new ARGB colour after each touch step and after setColor with callback. It
     * may stay null.
     */
    public OnColorChangedListener onColorChangedListener;

    private final float density;
    /**
     * Bar thickness of 30 dp and gap of 10 dp, in pixels. At density 2 the hue bar is 60 px wide
     * with a 20 px gap.
     */
    private final float barWidth;
    private final float spacing;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();

    private boolean alphaSliderVisible;
    /**
     * Hue is in degrees from 0 to 360, sat and val run from 0 to 1, and alpha from 0 to 255. Hue
     * starts at 360, which gives the same colour as 0.
     */
    private float hue = 360f;
    private float sat;
    private float val;
    private int alpha = 0xFF;
    private int touchArea = AREA_NONE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barWidth = 30f * density;
        spacing = 10f * density;
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2f * density);
        trackerPaint.setColor(0xFFFFFFFF);
    }

    public void setAlphaSliderVisible(boolean visible) {
        if (alphaSliderVisible != visible) {
            alphaSliderVisible = visible;
            // The measured height depends on the alpha bar, so a change in its visibility needs a
            // new layout pass as well as a redraw.
            requestLayout();
            invalidate();
        }
    }

    public int getColor() {
        // Built fresh from the four fields each time, so it reflects the last touch or setColor.
        return Color.HSVToColor(alpha, new float[] {hue, sat, val});
    }

    /** Shows the colour; with callback the listener hears of it as of a user's change. */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        // For any colour without saturation, colorToHSV gives hue 0, so setting such a colour
        // moves the hue tracker to the bottom of the bar.
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        invalidate();
        if (callback && onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 260 by 210 dp, or 260 by 250 dp with the alpha bar (its 30 dp plus the 10 dp
        // gap). resolveSize respects exact or at-most limits from the parent.
        int wantedWidth = (int) (260f * density);
        int wantedHeight = (int) ((alphaSliderVisible ? 250f : 210f) * density);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        // With the alpha bar, the square and the hue bar end barWidth plus spacing above the
        // bottom. At density 1 with no padding and a height of 250, the square ends at 210 and the
        // alpha strip spans 220 to 250. alphaRect is always computed but is only drawn and
        // hit-tested when the bar is shown.
        float squareBottom = alphaSliderVisible ? bottom - barWidth - spacing : bottom;
        // The square takes all the width left of the hue bar and the gap. At 260 px wide and
        // density 1, it spans 0 to 220 and the hue bar spans 230 to 260.
        satValRect.set(left, top, right - barWidth - spacing, squareBottom);
        hueRect.set(right - barWidth, top, right, squareBottom);
        alphaRect.set(left, bottom - barWidth, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saturation grows to the right, value upwards.
        int hueColor = Color.HSVToColor(new float[] {hue, 1f, 1f});
        // The vertical white-to-black gradient is multiplied by the horizontal white-to-hue
        // gradient, so the top right corner shows the pure hue and the bottom edge is black. The
        // shaders are rebuilt on every draw because the hue can change between frames.
        Shader valShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.left,
                satValRect.bottom, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        Shader satShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.right,
                satValRect.top, 0xFFFFFFFF, hueColor, Shader.TileMode.CLAMP);
        fillPaint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, fillPaint);
        // Example: sat 0.5 and val 0.25 in a 200 by 200 square put the tracker 100 px right of and
        // 150 px below the square's top left corner.
        float x = satValRect.left + sat * satValRect.width();
        float y = satValRect.top + (1f - val) * satValRect.height();
        canvas.drawCircle(x, y, 6f * density, trackerPaint);

        // Hue runs from 360 at the top to 0 at the bottom.
        int[] hues = new int[361];
        // One colour stop per whole degree. The stops are spaced evenly because the positions
        // argument is null.
        for (int i = 0; i <= 360; i++) {
            hues[i] = Color.HSVToColor(new float[] {360 - i, 1f, 1f});
        }
        fillPaint.setShader(new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom,
                hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, fillPaint);
        // Example: hue 90 in a 200 px bar gives (360 - 90) / 360 * 200 = 150 px below the top.
        float hueY = hueRect.top + (360f - hue) / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2f * density, hueRect.right, hueY + 2f * density, trackerPaint);

        if (alphaSliderVisible) {
            // The strip runs from the current colour, fully opaque, at the left to the same
            // colour, fully transparent, at the right, so alpha falls as x grows.
            int opaque = Color.HSVToColor(new float[] {hue, sat, val});
            fillPaint.setShader(new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right,
                    alphaRect.top, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, fillPaint);
            // Example: alpha 128 in a 200 px strip puts the tracker at (255 - 128) / 255 * 200,
            // about 99.6 px from the left.
            float alphaX = alphaRect.left + (0xFF - alpha) / 255f * alphaRect.width();
            canvas.drawRect(alphaX - 2f * density, alphaRect.top, alphaX + 2f * density, alphaRect.bottom,
                    trackerPaint);
        }
        // Clears the shader so the shared paint holds no gradient between draws.
        fillPaint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            // A down both picks the area and, through the switch below, sets the colour at that
            // point straight away.
            case MotionEvent.ACTION_DOWN:
                // Areas are tested in the order square, hue bar, alpha strip. A down outside all
                // of them returns false, so this view receives no further events of that gesture.
                if (satValRect.contains(x, y)) {
                    touchArea = AREA_SAT_VAL;
                } else if (hueRect.contains(x, y)) {
                    touchArea = AREA_HUE;
                } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                    touchArea = AREA_ALPHA;
                } else {
                    touchArea = AREA_NONE;
                    return false;
                }
                break;
            // A move keeps the area chosen on down even when the finger leaves it; clamp pins the
            // value at that area's edge.
            case MotionEvent.ACTION_MOVE:
                break;
            // Up and cancel end the gesture without changing the colour, so the value from the
            // last move stands.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = AREA_NONE;
                return true;
            default:
                // Other actions, such as a second pointer, go to View's default handling.
                return super.onTouchEvent(event);
        }
        switch (touchArea) {
            case AREA_SAT_VAL:
                // Example: in a square spanning 0 to 200 on both axes, a touch at x 50 gives sat
                // 0.25 and a touch at y 50 gives val 0.75.
                sat = clamp((x - satValRect.left) / satValRect.width());
                val = 1f - clamp((y - satValRect.top) / satValRect.height());
                break;
            case AREA_HUE:
                // The top edge gives 360 and the bottom edge 0. For example, y 50 in a 200 px bar
                // gives 360 - 90 = 270.
                hue = 360f - 360f * clamp((y - hueRect.top) / hueRect.height());
                break;
            case AREA_ALPHA:
                // The left edge gives 255 and the right edge 0. For example, x 100 in a 200 px
                // strip gives 255 - round(127.5) = 255 - 128 = 127.
                alpha = 0xFF - Math.round(255f * clamp((x - alphaRect.left) / alphaRect.width()));
                break;
            default:
                // touchArea is AREA_NONE only when a move arrives with no gesture in progress;
                // then nothing changes and the event is not consumed.
                return false;
        }
        invalidate();
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(getColor());
        }
        return true;
    }

    /**
     * Limits a fraction to the range 0 to 1, so a drag past an area's edge pins the value at that
     * edge.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
