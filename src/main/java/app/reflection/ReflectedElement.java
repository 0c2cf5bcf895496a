/*
 * Gives the annotations of a reflected element as an untyped list.
 */
package app.reflection;

import java.util.List;

/** A reflected element of a program, with its annotations. */
public interface ReflectedElement {
    List getAnnotations();
}
