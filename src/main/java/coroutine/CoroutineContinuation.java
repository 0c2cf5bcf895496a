/*
 * Receives a coroutine's outcome through resumeWith and exposes its context.
 */
package coroutine;

public interface CoroutineContinuation<T> {

    CoroutineContext getContext();

    void resumeWith(Object obj);
}
