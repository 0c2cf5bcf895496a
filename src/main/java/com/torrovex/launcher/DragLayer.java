/*
 * A FrameLayout that paints a black dimming layer whose alpha follows mScrimProgress. drawChild
 * paints it just before a visible apps view, so the drawer stays above the dim; otherwise
 * dispatchDraw paints it over all children. mScrimDrawn, reset at the start of every frame, keeps
 * the dim to one pass per frame.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer above the wallpaper that holds the workspace, the dock and the panels, and draws the
 * scrim that dims the workspace while the drawer or widget list is open.
 */
public class DragLayer extends FrameLayout {
    private float mScrimProgress;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setScrimProgress(float progress) {
        // Only stores the value; invalidateScrim must follow for the new alpha to show.
        mScrimProgress = progress;
    }

    public float getScrimProgress() {
        return mScrimProgress;
    }

    public void invalidateScrim() {
        invalidate();
    }

    private boolean mScrimDrawn;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mScrimDrawn = false;
        super.dispatchDraw(canvas);
        if (mScrimProgress > 0 && !mScrimDrawn) {
            // The alpha is progress times 0x99 in the top byte, with the colour bits at zero:
            // progress 1 gives alpha 153, and 0.5 gives 76.
            canvas.drawColor(((int) (mScrimProgress * 0x99)) << 24);
        }
    }

    /** The scrim goes under an open drawer, which shows its own background setting over it. */
    @Override
    protected boolean drawChild(Canvas canvas, android.view.View child, long drawingTime) {
        if (child.getId() == com.welrovan.oreo.R.id.apps_view && child.getVisibility() == VISIBLE && mScrimProgress > 0) {
            canvas.drawColor(((int) (mScrimProgress * 0x99)) << 24);
            mScrimDrawn = true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
