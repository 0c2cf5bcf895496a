/*
 * Draws a row of equal-width title views with a coloured bar under one of them, driven by a
 * ViewPager's callbacks. onPageScrolled slides the bar between two neighbouring tabs as the pager
 * moves, and onPageSelected settles it through selectTab. onLayout re-aligns the bar once the tabs
 * have real bounds. The bar is neither moved nor drawn until ready is true, but selectedIndex is
 * kept before then, so the first layout after that places the bar correctly.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip over a store pager: one title per page and a bar under the selected one that
 * follows the pager as it scrolls.
 */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /** Set once the strip follows a pager; the bar is drawn only from then on. */
    public boolean ready;
    public int selectedIndex;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private float indicatorLeft;
    private float indicatorRight;

    public ThemeTab(Context context) {
        this(context, null);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Three density-independent pixels are converted to pixels once, so the bar keeps the same
        // physical height on every screen.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        // Uses the theme's accent colour when the theme defines one, otherwise a fixed blue.
        indicatorPaint.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : 0xFF2196F3);
    }

    /** Adds the title of page index; a click on it calls listener. */
    public void addTab(int index, String title, View.OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(index);
        tab.setOnClickListener(listener);
        // Zero width with weight 1 shares the row equally among the tabs. The insert position is
        // clamped: adding index 5 to a strip of two tabs appends it at position 2, while its tag
        // still holds 5.
        addView(tab, Math.min(index, getChildCount()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Marks tab index as selected and, once ready, moves the bar under it. */
    public void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (ready) {
            // getChildAt returns null for an index outside the children, and selectTabView ignores
            // null.
            selectTabView(getChildAt(index));
        }
    }

    /** Puts the bar under the given tab. */
    public void selectTabView(View tab) {
        if (tab == null) {
            return;
        }
        indicatorLeft = tab.getLeft();
        indicatorRight = tab.getRight();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs get their bounds only now; keep the bar under the selected one.
        if (ready) {
            selectTabView(getChildAt(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tab has bounds both edges are 0, so nothing is drawn. The bar fills the
        // bottom indicatorHeight pixels.
        if (ready && indicatorRight > indicatorLeft) {
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View from = getChildAt(position);
        View to = getChildAt(position + 1);
        if (!ready || from == null) {
            return;
        }
        // On the last page there is no next tab, so the bar stays under the current one.
        if (to == null) {
            selectTabView(from);
            return;
        }
        // Both edges are interpolated linearly. A tab from 0 to 100 followed by one from 100 to
        // 200, at offset 0.25, puts the bar from 25 to 125.
        indicatorLeft = from.getLeft() + (to.getLeft() - from.getLeft()) * positionOffset;
        indicatorRight = from.getRight() + (to.getRight() - from.getRight()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
