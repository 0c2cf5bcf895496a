/*
 * Keeps the state of a suspended PackCollector.emit call between resumptions. On resume it stores
 * the result, sets the sign bit of label, and calls emit again with itself and a null value.
 */
package app.icons.ui;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final PackCollector owner;

    public EmitContinuation(PackCollector packCollector, kotlin.coroutines.Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = packCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
