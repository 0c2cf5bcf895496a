/*
 * Forwards each proxied call to a target object by finding, through the target's class loader, a
 * method with the same declaring class name, method name and parameter types, then invoking it.
 * Exceptions thrown by the target are rethrown unwrapped, and lookup failures become a
 * RuntimeException.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingHandler implements InvocationHandler {

    public final Object target;

    public DelegatingHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ClassLoader targetClassLoader = target.getClass().getClassLoader();
        Class<?> targetClass;
        try {
            // Resolving the class by name in the target's loader lets the call match even when the
            // proxy interface came from a different loader. getDeclaredMethod only finds methods
            // declared directly on that class.
            targetClass = Class.forName(method.getDeclaringClass().getName(), true, targetClassLoader);
            Method targetMethod = targetClass.getDeclaredMethod(
                    method.getName(), method.getParameterTypes());
            return targetMethod.invoke(target, args);
        } catch (InvocationTargetException ex) {
            // Unwrap the underlying exception
            throw ex.getTargetException();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Reflection failed for method " + method, ex);
        }
    }
}
