package com.torronix.scan.plugin.internal.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allows to invoke a predetermined method.
 *
 * @param <T> method return type
 */
public final class MethodInvoker<T> {

    private final static Object[] NO_ARGS = new Object[0];

    private final Method method;

    /**
     * The return type is only checked by the factory in ReflectionUtils and is not stored, so the
     * cast in invokeUnchecked is unchecked.
     */
    MethodInvoker(Method method, Class<T> returnType) {
        this.method = method;
    }

    /**
     * {@link #invokeOn invokeOn(null, args)}
     */
    public T invoke(Object... args) {
        return invokeOn(null, args);
    }

    /**
     * {@link Method#invoke Method.invoke}.
     *
     * @throws IllegalStateException
     *      if an {@link ReflectiveOperationException} is thrown
     */
    public T invokeOn(Object instance, Object... args) {
        try {
            return invokeUnchecked(instance, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // An InvocationTargetException wraps an exception thrown by the target method, so the
            // real cause is the cause of the wrapped exception.
            throw new IllegalStateException(String.format("Could not invoke method '%s' of class '%s'.", method, (instance == null ? method.getDeclaringClass() : instance.getClass()).getName()), e);
        }
    }

    /**
     * {@link Method#invoke Method.invoke}.
     */
    public T invokeUnchecked(Object instance, Object... args) throws IllegalAccessException, InvocationTargetException {
        // A null varargs array, as from invoke((Object[]) null), is replaced so that a no-argument
        // method can still be called.
        Object result = method.invoke(instance, args == null ? NO_ARGS : args);
        return (T) result;
    }

}
