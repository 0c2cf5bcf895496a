/*
 * Builds a rounded vertical popup with one text row per OptionItem and adds it to the launcher's
 * drag layer at the touch point. Only one popup exists at a time: it is found by its view id, so
 * show and closeOpen both begin by removing any popup that is open. Tapping a row closes the popup
 * before that option's handler runs.
 */
package com.torrovex.launcher.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovex.launcher.DragLayer;
import com.torrovex.launcher.Launcher;
import com.welrovan.oreo.R;

import java.util.List;

/**
 * The desktop options shown on a long press on empty workspace space: one row per option, whose
 * handler gets the row's view.
 */
public class OptionsPopupView extends LinearLayout {
    /** Which options the popup offers (all). */
    public static int sPopupFlags = 0x7;

    /**
     * Pairs a label string resource with the handler run when its row is tapped; the handler
     * receives the tapped row view.
     */
    public static final class OptionItem {
        final int labelRes;
        final View.OnLongClickListener handler;

        public OptionItem(int labelRes, View.OnLongClickListener handler) {
            this.labelRes = labelRes;
            this.handler = handler;
        }
    }

    public OptionsPopupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setId(R.id.options_popup);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF2FFFFFF);
        // The corner radius is in raw pixels, unlike the row padding, which is scaled by density.
        bg.setCornerRadius(24);
        setBackground(bg);
    }

    /** Shows the options at (x, y) in the launcher's drag layer; a second call replaces it. */
    public static OptionsPopupView show(Launcher launcher, float x, float y, List<OptionItem> items) {
        DragLayer dragLayer = launcher.findViewById(R.id.drag_layer);
        closeOpen(launcher);
        OptionsPopupView popup = new OptionsPopupView(launcher);
        for (OptionItem item : items) {
            TextView row = new TextView(launcher);
            row.setText(item.labelRes);
            row.setTextColor(0xFF212121);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 16 dp in pixels: at density 2.0 a row gets 32 px at the top, bottom and left, and 64
            // px at the right.
            int pad = (int) (16 * launcher.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad * 2, pad);
            row.setOnClickListener(v -> {
                closeOpen(launcher);
                item.handler.onLongClick(v);
            });
            popup.addView(row);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // x and y are treated as drag-layer coordinates and truncated, so (120.7, 300.2) puts the
        // popup's top-left corner at (120, 300).
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        dragLayer.addView(popup, lp);
        return popup;
    }

    public static boolean closeOpen(Launcher launcher) {
        View open = launcher.findViewById(R.id.options_popup);
        // Returns true only when an open popup was found and removed.
        if (open != null) {
            ((FrameLayout) open.getParent()).removeView(open);
            return true;
        }
        return false;
    }
}
