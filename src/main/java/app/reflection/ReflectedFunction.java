package app.reflection;

import app.functional.FunctionBase;

/**
 * A reflected callable that is also a function object, with function modifier flags.
 */
public interface ReflectedFunction extends ReflectedCallable, FunctionBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
