/*
 * Creates JDK dynamic proxies for an Adapter interface. target() returns the wrapped object, and
 * each other call is matched by name, parameter count and loosely compatible parameter types
 * against the target's declared methods, searching up the superclass chain, then invoked
 * reflectively. A default interface method runs its own body unless marked @Fallback; then it runs
 * only when no match exists. Exceptions thrown by the target reach the caller unwrapped.
 */
package com.torronix.proxy;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reflective adapters: the methods of an {@link Adapter} interface are called on the target's
 * method of the same name and parameter count, whatever its visibility.
 */
public final class Proxies {

    public interface Adapter<T> {
        T target();
    }

    public static <T, A extends Adapter<T>> A create(T target, Class<A> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A method declared on Adapter itself, that is target(), answers with the wrapped
            // object without reflection.
            if (method.getDeclaringClass() == Adapter.class) {
                return target;
            }
            Method targetMethod = findMethod(target.getClass(), method);
            // A default method without @Fallback always runs its own body, even when the target
            // has a match. A non-default method with no match throws NoSuchMethodException.
            if (targetMethod == null || (method.isDefault() && !method.isAnnotationPresent(Fallback.class))) {
                if (!method.isDefault()) {
                    throw new NoSuchMethodException(target.getClass().getName() + "." + method.getName());
                }
                // privateLookupIn gives access to the interface's default body through
                // unreflectSpecial. It is bound to the proxy so calls inside the body go through
                // the proxy again, and a null args array from a no-arg call becomes an empty
                // array.
                return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                    .unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments(args == null ? new Object[0] : args);
            }
            try {
                return targetMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so callers see the target's own exception rather than the
                // reflective wrapper.
                throw e.getCause();
            }
        }));
    }

    private static Method findMethod(Class<?> type, Method method) {
        // Searches the class and then its superclasses, but not interfaces. The first match in
        // getDeclaredMethods order wins, and that order is unspecified.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method candidate : c.getDeclaredMethods()) {
                if (candidate.getName().equals(method.getName()) && candidate.getParameterCount() == method.getParameterCount() && !candidate.isBridge()
                    && compatible(method.getParameterTypes(), candidate.getParameterTypes())) {
                    // setAccessible lets private and package-private methods be invoked.
                    candidate.setAccessible(true);
                    return candidate;
                }
            }
        }
        return null;
    }

    private static boolean compatible(Class<?>[] a, Class<?>[] b) {
        for (int i = 0; i < a.length; i++) {
            // Primitives are boxed first so int matches Integer. Two types count as compatible
            // when either is assignable to the other or either is an interface, so String against
            // Runnable passes but String against Integer fails.
            Class<?> x = MethodType.methodType(a[i]).wrap().returnType();
            Class<?> y = MethodType.methodType(b[i]).wrap().returnType();
            if (!x.isAssignableFrom(y) && !y.isAssignableFrom(x) && !x.isInterface() && !y.isInterface()) {
                return false;
            }
        }
        return true;
    }

    private Proxies() {
    }
}
