/*
 * Wraps a delegate continuation so that a result can arrive either before or after the caller
 * decides to suspend, and only one resume is accepted. The result field starts at a_2.UNDECIDED.
 * If resumeWith comes first, it stores the value and awaitResult later returns it directly. If
 * awaitResult comes first, it moves the state to COROUTINE_SUSPENDED and returns that marker, and
 * the later resumeWith swaps the state to RESUMED and forwards the value to the delegate. A second
 * resume throws.
 */
package coroutine;

import b8.i_2;
import app.coroutine.block.a_2;
import g8.d;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements CoroutineContinuation, d {
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final CoroutineContinuation delegate;
    private volatile Object result;

    public SafeContinuation(CoroutineContinuation delegate) {
        a_2 undecided = a_2.UNDECIDED;
        this.delegate = delegate;
        this.result = undecided;
    }

    public final Object awaitResult() {
        Object res = result;
        a_2 undecided = a_2.UNDECIDED;
        if (res == undecided) {
            AtomicReferenceFieldUpdater updater = resultUpdater;
            a_2 suspended = a_2.COROUTINE_SUSPENDED;
            do {
                // If this fails because resumeWith stored a value meanwhile, the loop ends and
                // that stored value is read below.
                if (updater.compareAndSet(this, undecided, suspended)) {
                    return a_2.COROUTINE_SUSPENDED;
                }
            } while (updater.get(this) == undecided);
            res = result;
        }
        if (res == a_2.RESUMED) {
            return a_2.COROUTINE_SUSPENDED;
        } else {
            // A value of type i_2 is not returned; its field a is thrown instead.
            if (res instanceof i_2) {
                throw sneakyThrow(((i_2) res).a);
            }
            return res;
        }
    }

    @Override
    public final d getCallerFrame() {
        CoroutineContinuation delegate = this.delegate;
        return (d) ((delegate instanceof d) ? delegate : null);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        AtomicReferenceFieldUpdater updater;
        while (true) {
            Object current = this.result;
            a_2 undecided = a_2.UNDECIDED;
            if (current == undecided) {
                updater = resultUpdater;
                do {
                    // No one is waiting yet, so the value is only stored for awaitResult to pick
                    // up.
                    if (updater.compareAndSet(this, undecided, result)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
            } else {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                if (current == suspended) {
                    updater = resultUpdater;
                    a_2 resumed = a_2.RESUMED;
                    do {
                        // Only the thread that wins this swap forwards the value, so the delegate
                        // is resumed at most once.
                        if (updater.compareAndSet(this, suspended, resumed)) {
                            delegate.resumeWith(result);
                            return;
                        }
                    } while (updater.get(this) == suspended);
                } else {
                    throw new IllegalStateException("Already resumed");
                }
            }
        }
    }

    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
