/*
 * Context that can be folded, searched by key, reduced by a key, or combined.
 */
package coroutine;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    Object fold(Object initial, Function2 operation);

    CoroutineElement get(CoroutineKey key);

    CoroutineContext minusKey(CoroutineKey key);

    CoroutineContext plus(CoroutineContext context);
}
