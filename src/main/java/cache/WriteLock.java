/*
 * A mutable pair of a lock and a waiter count for one cache key, shared by every thread that
 * writes that key.
 */
package cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock of one disk-cache key while an entry is written, with the number of threads that hold
 * or wait for it; the lock table (SharedHelper.releaseLock) drops it when that count reaches 0.
 */
public final class WriteLock {
    /**
     * ReentrantLock lets the holding thread lock again, but it must unlock as many times.
     */
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
