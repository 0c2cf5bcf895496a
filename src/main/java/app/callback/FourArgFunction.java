/*
 * Names a Kotlin Function whose one method takes four Object arguments and returns an Object.
 */
package app.callback;

public interface FourArgFunction extends kotlin.Function<Object> {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
