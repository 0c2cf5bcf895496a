package app.callback;

/**
 * A two-argument coroutine block: the argument and the continuation.
 */
public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
