/*
 * Wraps an upstream flow so every value it emits passes through a mode-0 PackCollector before it
 * reaches the downstream collector.
 */
package app.icons.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow<Object> {
    public final Flow<?> upstream;

    public MappingFlow(Flow<?> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector<? super Object> pack, Continuation<? super Unit> coroutineContinuation) {
        PackCollector pack2 = new PackCollector(pack, 0);
        Object collect = this.upstream.collect(pack2, coroutineContinuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completed result
        // is reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
