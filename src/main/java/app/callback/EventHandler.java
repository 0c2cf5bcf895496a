/*
 * Marks a Kotlin Function of Object that declares no invoke method of its own.
 */
package app.callback;

public interface EventHandler extends kotlin.Function<Object> {}
