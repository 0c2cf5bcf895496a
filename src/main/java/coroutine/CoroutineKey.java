package coroutine;

/** The key of one kind of element in a coroutine context. */
public interface CoroutineKey {
}
