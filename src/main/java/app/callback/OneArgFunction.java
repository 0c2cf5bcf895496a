/*
 * Names a Kotlin Function whose one method takes a single Object and returns an Object.
 */
package app.callback;

public interface OneArgFunction extends kotlin.Function<Object> {
    Object invoke(Object arg1);
}
