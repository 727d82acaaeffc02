package com.torronix.scan.plugin.internal.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invoker for a certain method.
 *
 * @param <T> return type
 */
public final class MethodInvoker<T> {

    private static final Object[] NO_ARGS = new Object[0];

    private final Method method;

    /**
     * The return type is only used for type inference; it is not stored, and compatibility is
     * checked by the factory.
     */
    MethodInvoker(Method method, Class<T> returnType) {
        this.method = method;
    }

    /**
     * Invokes the method on the passed object instance with provided arguments.
     * (for static methods, pass {@code null} as the instance to read from)
     * This method wraps reflective access and invocation exceptions into {@link IllegalStateException}.
     *
     * @param instance instance to invoke the method on
     * @param args     method arguments
     * @return method return value
     */
    public T invoke(Object instance, Object... args) {
        try {
            return invokeUnchecked(instance, args);

        } catch (IllegalAccessException | InvocationTargetException e) {
            // A null instance for a static method is reported with the method's declaring class.
            throw new IllegalStateException(String.format("Could not invoke method '%s' of class '%s'.", method, (instance == null ? method.getDeclaringClass() : instance.getClass()).getName()), e);
        }
    }

    /**
     * Invokes the method on the passed object instance with provided arguments.
     * (for static methods, pass {@code null} as the instance to read from)
     * This unchecked version of {@link #invoke(Object, Object...)} delegates directly to the underlying {@link Method#invoke(Object, Object...)}.
     *
     * @param instance instance to invoke the method on
     * @param args     method arguments
     * @return method return value
     */
    @SuppressWarnings("unchecked")
    public T invokeUnchecked(Object instance, Object... args) throws IllegalAccessException, InvocationTargetException {
        // A null varargs array, as from invoke(x, (Object[]) null), is replaced by an empty array,
        // so no-argument methods still match.
        Object result = method.invoke(instance, (args == null) ? NO_ARGS : args);
        // The return type was checked against the method when the invoker was built, so this cast
        // is unchecked here.
        return (T) result;
    }

}
