package com.google.common.util.concurrent;

import com.torrovex.launcher.graphics.PreviewSurfaceRenderer;

import java.util.concurrent.Callable;

public final class f_2 implements Callable {
    public final int a;
    public final Object b;

    /**
     * An id of 0 returns the target itself; any other id treats the target as a
     * PreviewSurfaceRenderer.
     */
    public f_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return this.b;
            default:
                PreviewSurfaceRenderer previewSurfaceRenderer = (PreviewSurfaceRenderer) this.b;
                return PreviewSurfaceRenderer.createSurfaceViewHost(previewSurfaceRenderer);
        }
    }
}
