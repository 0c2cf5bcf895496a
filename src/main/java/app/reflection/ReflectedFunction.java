/*
 * Adds function-only modifier queries to a callable and joins Kotlin's FunctionBase.
 */
package app.reflection;

import kotlin.jvm.internal.FunctionBase;

public interface ReflectedFunction extends ReflectedCallable, FunctionBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
