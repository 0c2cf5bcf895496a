/*
 * A ViewGroup that splits its padded area into equal cells and places each child by the cell and
 * span in its LayoutParams. addViewToCellLayout checks the item against the grid and copies its
 * cell and span into the params. onMeasure gives each child exactly its span times the cell size,
 * and onLayout puts it at its cell's origin. setGridSize changes the counts and requests layout,
 * so every child takes the new cell size. ReorderPreviewAnimation animates one child's translation
 * or scale around its cell.
 */
package com.torrovex.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One workspace page (or the dock): a grid of countX by countY cells, each child placed at its
 * item's cell and span.
 */
public class CellLayout extends ViewGroup {
    private int mCountX;
    private int mCountY;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid is 4 by 5 until setGridSize is called.
        mCountX = 4;
        mCountY = 5;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Adds the item's view at its cell; false when the cell is outside the grid or taken. */
    public boolean addViewToCellLayout(View child, ItemInfo info) {
        // The span must fit: with 4 columns, cellX 3 with spanX 2 reaches 5 and is rejected. The
        // origin cell must also be free.
        if (info.cellX < 0 || info.cellY < 0 || info.cellX + info.spanX > mCountX
                || info.cellY + info.spanY > mCountY || getChildAt(info.cellX, info.cellY) != null) {
            return false;
        }
        child.setTag(info);
        addView(child, new LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
        return true;
    }

    /**
     * A linear scan for the child whose span covers the cell; null when no child covers it. It
     * takes two ints, so it does not clash with ViewGroup.getChildAt(int).
     */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans are half-open: a child at cellX 1 with span 2 covers columns 1 and 2, not
            // column 3.
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan && cellY >= lp.cellY
                    && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return getChildCount() == 0;
    }

    public void buildHardwareLayer() {
        // Rebuilds the layer only when a hardware layer is already set; otherwise does nothing.
        if (getLayerType() == LAYER_TYPE_HARDWARE) {
            buildLayer();
        }
    }

    private int cellWidth() {
        // Integer division leaves the spare pixels unused: 1080 px over 4 columns gives 270 px
        // cells, and over 7 columns gives 154 px with 2 px left over.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / mCountX;
    }

    private int cellHeight() {
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mCountY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, whatever the spec mode; the cell sizes below are
        // derived from this measured size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int cw = cellWidth();
        int ch = cellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // EXACTLY makes each child fill its span: a 2 by 1 span with 270 by 300 cells measures
            // 540 by 300.
            child.measure(MeasureSpec.makeMeasureSpec(cw * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cw = cellWidth();
        int ch = cellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children start at their cell's origin with no centring, since they are already
            // measured to the full size of their span.
            int left = getPaddingLeft() + lp.cellX * cw;
            int top = getPaddingTop() + lp.cellY * ch;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only the grid's own params are accepted, so the casts in measure and layout always hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A 1 by 1 child in the top-left cell.
        return new LayoutParams(0, 0, 1, 1);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // The base width and height are MATCH_PARENT, but measure and layout read only the
            // cell fields.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }
    }

    /**
     * Shows where a child would move during a reorder: mode 0 shifts it toward its new cell and
     * back (repeating), mode 1 shrinks it in place.
     */
    public class ReorderPreviewAnimation {
        public final View child;
        public final int mode;
        public boolean repeating;
        public float initDeltaX;
        public float initDeltaY;
        public float finalDeltaX;
        public float finalDeltaY;
        public float initScale;
        public float finalScale;
        final ValueAnimator animator;

        public ReorderPreviewAnimation(View child, int mode, float deltaX, float deltaY) {
            this.child = child;
            this.mode = mode;
            // Must run before the final values are set, because finalScale is derived from
            // initScale.
            setInitialAnimationValues(false);
            finalDeltaX = mode == 0 ? deltaX : 0;
            finalDeltaY = mode == 0 ? deltaY : 0;
            // Mode 1 ends at 90 percent of the starting scale, for example from 1.0 to 0.9.
            finalScale = mode == 0 ? initScale : initScale * 0.9f;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // With REVERSE, mode 0 runs 0 to 1 and back until cancel; mode 1 runs once, for 350
            // ms.
            animator.setRepeatCount(mode == 0 ? ValueAnimator.INFINITE : 0);
            animator.setDuration(350);
            animator.addUpdateListener(new WorkspaceAnimatorUpdateListener(this, 1));
            animator.addListener(new WorkspaceFadeAnimatorListener(this, 1));
        }

        /** Starts from the child's current values, or from its rest place when restoring. */
        public void setInitialAnimationValues(boolean restoreOriginalValues) {
            if (restoreOriginalValues) {
                initDeltaX = 0;
                initDeltaY = 0;
                initScale = 1f;
            } else {
                initDeltaX = child.getTranslationX();
                initDeltaY = child.getTranslationY();
                // Only the X scale is read, and it stands for both axes.
                initScale = child.getScaleX();
            }
        }

        public void animate() {
            animator.start();
        }

        public void cancel() {
            // Puts the child back at its rest place and full size, whatever the starting values
            // were.
            animator.cancel();
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setScaleX(1f);
            child.setScaleY(1f);
        }
    }
}
