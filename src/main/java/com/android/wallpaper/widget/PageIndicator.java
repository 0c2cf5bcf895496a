package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots under a paged grid: one dot per page, the selected one opaque and the others
 * at 45 % alpha, as the sections' own indicator listeners draw them.
 */
public class PageIndicator extends LinearLayout {
    private int selectedPage;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots (none when count is 0) and keeps the selection in range. */
    public void setNumPages(int count) {
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF757575);
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        setSelectedPage(Math.min(selectedPage, Math.max(count - 1, 0)));
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
            getChildAt(i).setAlpha(i == page ? 1.0f : 0.45f);
        }
    }
}
