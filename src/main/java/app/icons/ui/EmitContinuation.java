package app.icons.ui;

public final class EmitContinuation extends g8.c_2 {
    public Object result;
    public int label;

    public final PackCollector owner;

    public EmitContinuation(PackCollector packCollector, e8.c_2 coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = packCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks a resumed call; emit gets this continuation back with a null value.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
