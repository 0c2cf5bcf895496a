package app.callback;

/**
 * Function of one untyped argument with an untyped result.
 */
public interface OneArgFunction extends functional.BaseFunction {
    Object invoke(Object arg1);
}
