/*
 * Queues tasks through execute and releases them only after two signals: onDraw for the attached
 * view and onLoadAnimationCompleted, which may come in either order. Each signal tries
 * runAllTasksIfReady, and the later one runs the queue, removes the draw listener and drops the
 * view.
 */
package com.torrovex.launcher.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Holds tasks until the view has drawn its first frame and the load animation has finished, then
 * runs them all on the main thread.
 */
public class ViewOnDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private View mAttachedView;
    private boolean mFirstDrawCompleted;
    private boolean mLoadAnimationCompleted;

    public void attachTo(View view) {
        mAttachedView = view;
        view.getViewTreeObserver().addOnDrawListener(this);
        // Invalidating requests a frame, so onDraw fires even if nothing else would redraw the
        // view.
        view.invalidate();
    }

    @Override
    public void execute(Runnable command) {
        mTasks.add(command);
    }

    @Override
    public void onDraw() {
        mFirstDrawCompleted = true;
        if (mAttachedView != null) {
            // onDraw is called inside the draw pass, so the check is posted to run after it.
            mAttachedView.post(this::runAllTasksIfReady);
        }
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        runAllTasksIfReady();
    }

    private void runAllTasksIfReady() {
        if (!mFirstDrawCompleted || !mLoadAnimationCompleted || mAttachedView == null) {
            return;
        }
        mAttachedView.getViewTreeObserver().removeOnDrawListener(this);
        ArrayList<Runnable> tasks = new ArrayList<>(mTasks);
        mTasks.clear();
        for (Runnable r : tasks) {
            r.run();
        }
        mAttachedView = null;
    }
}
