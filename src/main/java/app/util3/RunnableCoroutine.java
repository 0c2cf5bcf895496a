package app.util3;

import app.callback.OneArgFunction;
import app.coroutine.block.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda3;
import app.coroutine.value.UnitValue;
import com.welrovan.util.ResultUtils;
import coroutine.CoroutineContinuation;

public final class RunnableCoroutine extends SuspendLambda3 implements OneArgFunction {
    public final androidx.window.embedding.f_2 task;

    public RunnableCoroutine(androidx.window.embedding.f_2 task, CoroutineContinuation continuation) {
        super(1, continuation);
        this.task = task;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation) {
        return new RunnableCoroutine(task, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((RunnableCoroutine) create((CoroutineContinuation) obj)).invokeSuspend(UnitValue.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        task.run();
        return null;
    }
}
