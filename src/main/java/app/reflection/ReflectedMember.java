/*
 * Marks a reflected callable as a member, adding no methods.
 */
package app.reflection;

public interface ReflectedMember extends ReflectedCallable {}
