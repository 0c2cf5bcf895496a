/*
 * A Callable with two behaviours chosen by id: it hands back its target unchanged, or it builds a
 * surface view host from a PreviewSurfaceRenderer target.
 */
package com.google.common.util.concurrent;

import com.torrovex.launcher.graphics.PreviewSurfaceRenderer;

import java.util.concurrent.Callable;

public final class SurfaceHostCallable implements Callable {
    public final int id;
    public final Object target;

    /**
     * An id of 0 returns the target itself; any other id treats the target as a
     * PreviewSurfaceRenderer.
     */
    public SurfaceHostCallable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 0:
                return this.target;
            default:
                // Every non-zero id takes this branch. The cast happens when call runs, not in the
                // constructor.
                return PreviewSurfaceRenderer.createSurfaceViewHost((PreviewSurfaceRenderer) this.target);
        }
    }
}
