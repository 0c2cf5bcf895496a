/*
 * Runs the background thread that fires ColorLoadTask timeouts. Each pass takes ColorLoadTask.lock
 * and asks TimeoutQueue.awaitTimeout for the next expired task. The task's timedOut is called
 * after the lock is released, and a null result just starts the next pass.
 */
package streams;

import timing.TimeoutQueue;

import java.util.concurrent.locks.ReentrantLock;

public final class Watchdog
extends Thread {
    public Watchdog(String watchdogThreadName) {
        super(watchdogThreadName);
    }

    @Override
    public final void run() {
        while (true) {
            // An interrupt is swallowed and the outer loop resumes, so the head check is the only
            // way the thread ends.
            try {
                while (true) {
                    ColorLoadTask timedOutTask;
                    ReentrantLock lock = ColorLoadTask.lock;
                    lock.lock();
                    try {
                        timedOutTask = TimeoutQueue.awaitTimeout();
                        // Nothing left to watch: this watchdog thread exits.
                        if (timedOutTask == ColorLoadTask.head) {
                            ColorLoadTask.head = null;
                            return;
                        }
                    } finally {
                        lock.unlock();
                    }
                    // timedOut runs outside the lock so slow work, such as closing a socket, does
                    // not hold up other timeout bookkeeping.
                    if (timedOutTask != null) {
                        timedOutTask.timedOut();
                    }
                }
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
