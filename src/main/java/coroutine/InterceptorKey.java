/*
 * Stateless key type with one shared INSTANCE for context lookups.
 */
package coroutine;

public final class InterceptorKey implements CoroutineKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
