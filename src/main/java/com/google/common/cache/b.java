package com.google.common.cache;

import java.util.concurrent.Executor;

/**
 * Wraps a removal listener so that its notifications are delivered on the executor.
 */
public final class b implements RemovalListener {
    public final Executor a;
    public final RemovalListener b;

    public b(RemovalListener removalListener, Executor executor) {
        this.a = executor;
        this.b = removalListener;
    }

    @Override
    public final void onRemoval(RemovalNotification removalNotification) {
        RemovalListener listener = this.b;
        this.a.execute(() -> listener.onRemoval(removalNotification));
    }
}
