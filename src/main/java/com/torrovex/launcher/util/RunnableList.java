/*
 * Queues runnables under a lock until executeAllAndDestroy sets the destroyed flag and takes the
 * list in one synchronized step, then runs the taken list outside the lock.
 */
package com.torrovex.launcher.util;

import java.util.ArrayList;

/**
 * Runnables to run once, together, when their owner is destroyed. After that, a runnable added
 * runs at once.
 */
public class RunnableList {
    private ArrayList<Runnable> mList;
    private boolean mDestroyed;

    public synchronized void add(Runnable runnable) {
        if (mDestroyed) {
            runnable.run();
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(runnable);
    }

    public void executeAllAndDestroy() {
        ArrayList<Runnable> list;
        synchronized (this) {
            mDestroyed = true;
            list = mList;
            mList = null;
        }
        // The list is created lazily, so null here means nothing was added before destruction.
        if (list != null) {
            for (Runnable r : list) {
                r.run();
            }
        }
    }
}
