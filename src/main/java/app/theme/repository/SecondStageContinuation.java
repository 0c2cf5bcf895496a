/*
 * Resumption frame for ThemeRepository.unzipTheme. It keeps the value it was resumed with and a
 * state label, and invokeSuspend calls unzipTheme again with null arguments and itself as the
 * continuation.
 */
package app.theme.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ThemeRepository owner;

    public SecondStageContinuation(ThemeRepository repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes label negative, e.g. label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object res = owner.unzipTheme(null, null, null, this);
        // The suspension marker passes through unchanged. Any other result is boxed as a Result.
        return res == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? res : ThemeRepository.boxResult(res);
    }
}
