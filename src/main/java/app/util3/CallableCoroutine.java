package app.util3;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that runs the callable once per invocation. The call's result is discarded and
 * Unit is returned.
 */
public final class CallableCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Callable callable;

    public CallableCoroutine(Callable callable, Continuation<?> continuation) {
        this.callable = callable;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        try {
            callable.call();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any throwable from call(), checked or not, reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from Callable.call() without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
