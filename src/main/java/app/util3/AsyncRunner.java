/*
 * execute hands work to an unbounded cached pool, where tasks may overlap; post queues it on one
 * lazily started HandlerThread, so posted tasks run one by one in posting order.
 */
package app.util3;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: execute() on a shared pool, post() in order on one worker thread.
 */
public final class AsyncRunner {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler worker;

    private AsyncRunner() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Synchronized so that racing first calls start just one thread.
     */
    public static synchronized void post(Runnable runnable) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("async_runner");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(runnable);
    }
}
