package coroutine;

import app.callback.p_2;

public interface CoroutineContext {

    /**
     * Walks the elements, threading an accumulator from initial through operation.
     */
    Object fold(Object initial, p_2 operation);

    CoroutineElement get(CoroutineKey key);

    CoroutineContext minusKey(CoroutineKey key);

    CoroutineContext plus(CoroutineContext context);
}
