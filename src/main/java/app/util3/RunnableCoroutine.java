/*
 * Adapts a Runnable to the two-argument coroutine block shape so it can be launched in a scope.
 * The constructor's continuation is not kept, and the task runs synchronously inside invoke.
 */
package app.util3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that runs the task once per invocation.
 */
public final class RunnableCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Runnable task;

    public RunnableCoroutine(Runnable task, Continuation<?> continuation) {
        this.task = task;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Exceptions from the task propagate unchanged to the coroutine.
        task.run();
        return Unit.INSTANCE;
    }
}
