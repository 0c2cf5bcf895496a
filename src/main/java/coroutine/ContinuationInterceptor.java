/*
 * Context element that maps a continuation to an intercepted one and releases it later.
 */
package coroutine;

public interface ContinuationInterceptor extends CoroutineElement {
    CoroutineContinuation interceptContinuation(CoroutineContinuation continuation);

    void releaseInterceptedContinuation(CoroutineContinuation continuation);
}
