/*
 * Marker for reflected types; declares nothing beyond ReflectedElement.
 */
package app.reflection;

public interface ReflectedType extends ReflectedElement {}
