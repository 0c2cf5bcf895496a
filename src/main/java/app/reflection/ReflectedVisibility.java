/*
 * The four visibilities a reflected callable can declare, in this order.
 */
package app.reflection;

/** The declared visibility of a reflected callable. */
public enum ReflectedVisibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
