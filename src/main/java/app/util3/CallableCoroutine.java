package app.util3;

import app.callback.SuspendFunction2;
import app.coroutine.block.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda3;
import app.coroutine.scope.CoroutineScope;
import app.coroutine.value.UnitValue;
import com.welrovan.util.ResultUtils;
import coroutine.CoroutineContinuation;

import java.util.concurrent.Callable;

/**
 * Suspend lambda that runs the callable once per invocation. The call's result is discarded and
 * Unit is returned.
 */
public final class CallableCoroutine extends SuspendLambda3 implements SuspendFunction2 {
    public final Callable callable;

    public CallableCoroutine(Callable callable, CoroutineContinuation continuation) {
        super(2, continuation);
        this.callable = callable;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation completion) {
        return new CallableCoroutine(callable, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh instance, so the callable is shared but continuation state is
        // not.
        CallableCoroutine coroutine = (CallableCoroutine) create((CoroutineScope) p1, (CoroutineContinuation) p2);
        UnitValue result = UnitValue.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume result is rethrown before the callable runs.
            ResultUtils.throwOnFailure(result);
            callable.call();
            return UnitValue.INSTANCE;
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
