/*
 * Draws a pill-shaped button from two public fields, label and progress, which callers change and
 * then invalidate to redraw. onDraw paints a base pill (green when clickable, grey otherwise),
 * overlays a lighter copy clipped to the progress share, and centres the white label on top.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The video preview's action button: a rounded bar that fills from the left as a download
 * progresses (progress 0 to 100) with its label centred on it.
 */
public class DownloadProgressButton extends View {
    public String label = "";
    public int progress;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 times scaledDensity gives 16sp, so the label follows the user's font scale.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(isClickable() ? 0xFF2E7D32 : 0xFF616161);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // The overlay is drawn only strictly between 0 and 100; at 0 or 100 the button shows just
        // its base colour.
        if (progress > 0 && progress < 100) {
            paint.setColor(0xFF66BB6A);
            canvas.save();
            // The clip limits the rounded overlay to the finished share: a 300 px wide button at
            // 40 shows 120 px of it.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, paint);
            canvas.restore();
        }
        paint.setColor(Color.WHITE);
        // ascent is negative and descent positive, so subtracting half their sum from the middle
        // puts the text's visual centre on it.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(label == null ? "" : label, getWidth() / 2f, baseline, paint);
    }
}
