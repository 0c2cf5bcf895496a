/*
 * Keeps a bordered frame in the drag layer exactly over a widget view. show adds the frame to the
 * drag layer once and posts the snap, so both views have window positions by the time it runs.
 * snapToWidget then copies the widget's size, and its offset from the drag layer, into the frame's
 * layout params.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget while it is resized; it follows the widget's bounds in the drag
 * layer.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    private final View mWidgetView;
    private final DragLayer mDragLayer;

    public AppWidgetResizeFrame(Context context, View widgetView, DragLayer dragLayer) {
        super(context);
        mWidgetView = widgetView;
        mDragLayer = dragLayer;
        GradientDrawable border = new GradientDrawable();
        // A 4 px stroke with no fill, so the widget stays visible through the frame.
        border.setStroke(4, 0xFF4FC3F7);
        setBackground(border);
    }

    /** Moves the frame over the widget's current bounds. */
    public void snapToWidget(boolean animate) {
        int[] widget = new int[2];
        int[] layer = new int[2];
        mWidgetView.getLocationInWindow(widget);
        mDragLayer.getLocationInWindow(layer);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(0, 0);
        }
        lp.width = mWidgetView.getWidth();
        lp.height = mWidgetView.getHeight();
        // Window coordinates of both views are subtracted to get the offset inside the drag layer:
        // a widget at (300, 500) and a layer at (0, 72) give margins of 300 and 428.
        lp.leftMargin = widget[0] - layer[0];
        lp.topMargin = widget[1] - layer[1];
        setLayoutParams(lp);
    }

    /** Shows the frame on the widget; the snap runs once both are laid out. */
    public void show() {
        if (getParent() == null) {
            mDragLayer.addView(this, new FrameLayout.LayoutParams(0, 0));
        }
        post(new Launcher$3(this, 1));
    }
}
