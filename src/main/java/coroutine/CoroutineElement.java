/*
 * Context entry that is itself a context and reports its own key.
 */
package coroutine;

public interface CoroutineElement extends CoroutineContext {
    CoroutineKey getKey();
}
