/*
 * Custom-drawn button whose label and fill come from the public status and progress fields, which
 * the download screen's listeners set. onDraw paints one rounded shape, or, while downloading, a
 * full track plus a fill clipped to the progress, and then centres getLabel's text on it. Changing
 * status or progress does not repaint by itself; the view redraws on its next invalidate.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welrovan.oreo.R;

/**
 * The download button of the theme download screen. status 0 offers the download, 1 shows the
 * download's progress (0..100) as a filling bar, 2 offers to apply the downloaded theme.
 */
public class DownLoadButton extends View {
    public static final int STATUS_DOWNLOAD = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_APPLY = 2;

    /** The screen the button belongs to; its click handler works on that screen. */
    public ThemeDownloadActivity activity;
    public int status = STATUS_DOWNLOAD;
    /**
     * Percent, meant as 0..100; onDraw clamps anything outside that range.
     */
    public int progress;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 22dp corner radius converted to pixels once, so corners keep the same physical size on
        // any screen density.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        backgroundPaint.setColor(0xFF1E88E5);
        progressPaint.setColor(0xFF90CAF9);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // Lets the view take the click listener that the download screen sets.
        setClickable(true);
    }

    /** The label the button shows for its status. */
    public String getLabel() {
        switch (status) {
            case STATUS_DOWNLOADING:
                return progress + "%";
            case STATUS_APPLY:
                return getContext().getString(R.string.theme_apply);
            // STATUS_DOWNLOAD and any unknown status show the download label.
            default:
                return getContext().getString(R.string.theme_download);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        if (status == STATUS_DOWNLOADING) {
            // progressPaint covers the whole track first; backgroundPaint is then drawn only over
            // the part already done.
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            // Save and restore keep the clip from cutting off the label drawn after it.
            canvas.save();
            // The clip's right edge is progress percent of the width: width 400 and progress 25
            // give 100, and progress 130 is clamped to 100 and fills the whole button.
            canvas.clipRect(0, 0, getWidth() * Math.max(0, Math.min(100, progress)) / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
            canvas.restore();
        } else {
            canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        }
        // ascent is negative, so this centres the glyph box vertically: height 48, ascent -15 and
        // descent 4 give 24 + 5.5 = 29.5.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getLabel(), getWidth() / 2f, baseline, textPaint);
    }
}
