/*
 * A Runnable that runs job a on the calling thread and afterwards calls the ResultCallback in b
 * with a null result.
 */
package com.android.billingclient.api;

import app.util3.ResultCallback;

/**
 * The app's background task that runs a job and then reports to its callback (the app's code,
 * kept under this library package name). Kind 3: AppUtils.postTask.
 */
public final class x_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public x_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        // Kind 3: the job runs on this worker thread, then the callback (it posts its own UI work).
        ((Runnable) a).run();
        // The callback is optional. A null b runs the job with no report, and if the job throws,
        // the callback never fires.
        if (b != null) {
            ((ResultCallback) b).back(null);
        }
    }
}
