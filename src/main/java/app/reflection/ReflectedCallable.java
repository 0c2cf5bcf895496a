/*
 * Contract for an invokable reflected element: positional or map-based calls, plus queries for
 * parameters, return type, visibility and modifiers.
 */
package app.reflection;

import java.util.List;
import java.util.Map;

public interface ReflectedCallable extends ReflectedElement {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    ReflectedType getReturnType();

    List getTypeParameters();

    ReflectedVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
