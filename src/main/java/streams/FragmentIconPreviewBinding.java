/*
 * Shares one RandomAccessFile among handles by counting them. newHandle refuses once closed and
 * otherwise counts and returns a new HandleSource. close marks the object closed but shuts the
 * file only when no handles are counted. The ReentrantLock guards closed and handleCount, while
 * the object's monitor serializes calls on the file.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FragmentIconPreviewBinding
implements Closeable {
    /**
     * Set by close; afterwards newHandle and length throw IllegalStateException.
     */
    public boolean closed;
    public int handleCount;
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();

    public FragmentIconPreviewBinding(RandomAccessFile randomAccessFile) {
        this.file = randomAccessFile;
    }

    @Override
    public final void close() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        int openHandles;
        try {
            // A second close returns at once, so closing twice does nothing more.
            if (this.closed) {
                return;
            }
            this.closed = true;
            openHandles = this.handleCount;
        } finally {
            lock.unlock();
        }
        // The file stays open until every handle has been released.
        if (openHandles != 0) {
            return;
        }
        // File calls use the monitor rather than lock, so the count bookkeeping never waits on
        // file I/O.
        synchronized (this) {
            this.file.close();
        }
    }

    public final HandleSource newHandle(long l) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.handleCount++;
        } finally {
            lock.unlock();
        }
        return new HandleSource(this, l);
    }

    public final long length() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }
        synchronized (this) {
            return this.file.length();
        }
    }
}
