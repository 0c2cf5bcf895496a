/*
 * Tracks touches itself so it can raise a long press, and reports its laid-out size back to the
 * widget. A press held past the long-press timeout runs a BackgroundTask of kind 11 through
 * mLongPress. A move past touch slop, a lift or a cancel stops it. Each size change posts at most
 * one WorkspaceRunnable of kind 3 until runScheduledTask clears mTaskScheduled.
 */
package com.torrovex.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.weather.widget.LauncherLOWidgetHostView;

import app.background.task.BackgroundTask;
import weather.widget.RefreshScheduler;

/**
 * A widget on the workspace. After a size change it re-sends its size to the widget once the
 * change has settled. A press held on it long enough opens its long-press menu even when the
 * widget's own views take the touch (RefreshScheduler, BackgroundTask kind 11).
 */
public class LauncherAppWidgetHostView extends LauncherLOWidgetHostView {
    private boolean mTaskScheduled;
    private final RefreshScheduler mLongPress = new RefreshScheduler();
    private float mDownX;
    private float mDownY;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /**
     * Converts the current size from pixels to dp and sends it as both the minimum and the maximum
     * size. For example, 1080 by 660 px at density 3.0 becomes 360 by 220 dp. A view that is not
     * laid out yet, or has no provider info, sends nothing but still clears the flag, so the next
     * size change posts again.
     */
    public static void runScheduledTask(LauncherAppWidgetHostView view) {
        view.mTaskScheduled = false;
        if (view.getAppWidgetInfo() != null && view.getWidth() > 0) {
            float density = view.getResources().getDisplayMetrics().density;
            int w = (int) (view.getWidth() / density);
            int h = (int) (view.getHeight() / density);
            view.updateAppWidgetSize(null, w, h, w, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancelling first drops any timer left from an earlier press, so only one is pending
            // at a time.
            mLongPress.cancel();
            mDownX = ev.getX();
            mDownY = ev.getY();
            mLongPress.hostView = this;
            mLongPress.pendingRunnable = new BackgroundTask(mLongPress, 11);
            postDelayed(mLongPress.pendingRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // With a slop of 24 px, a finger 30 px from where it went down cancels the timer. Once
            // the long press has fired, movement no longer cancels it.
            if (!mLongPress.refreshing && (Math.abs(ev.getX() - mDownX) > slop
                    || Math.abs(ev.getY() - mDownY) > slop)) {
                mLongPress.cancel();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Read before cancel, so the lift is intercepted only when the long press had already
            // fired.
            boolean handled = mLongPress.refreshing;
            mLongPress.cancel();
            return handled;
        }
        // Once the menu is open, the rest of the gesture is the launcher's.
        return mLongPress.refreshing;
    }

    /** The gesture stays with the widget; its long press comes from the scheduler alone. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLongPress.cancel();
        }
        // Returning true makes this view keep receiving the rest of the gesture even when no child
        // handled the down event.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mTaskScheduled) {
            mTaskScheduled = true;
            postDelayed(new WorkspaceRunnable(this, 3), 200);
        }
    }
}
