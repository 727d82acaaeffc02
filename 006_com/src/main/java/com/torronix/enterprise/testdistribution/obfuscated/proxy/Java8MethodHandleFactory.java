/*
 * Builds a MethodHandle that runs an interface default method's own body on a given proxy, for
 * runtimes before Java 9. It gets a Lookup with private access in the method's declaring interface
 * through a hidden Lookup constructor. unreflectSpecial then skips the proxy's override, and
 * bindTo fixes the proxy as the receiver.
 */
package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Factory for creating {@link MethodHandle}s for default methods on Java 8.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class Java8MethodHandleFactory implements MethodHandleFactory {

    private static final Constructor<MethodHandles.Lookup> lookupConstructor;

    static {
        try {
            lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            lookupConstructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // If the runtime lacks this constructor, initializing the class fails, so bindMethod
            // can never be reached.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MethodHandle bindMethod(Object proxy, Method method) {
        try {
            Class<?> declaringClass = method.getDeclaringClass();
            return lookupConstructor.newInstance(declaringClass, MethodHandles.Lookup.PRIVATE)
                .unreflectSpecial(method, declaringClass)
                .bindTo(proxy);
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
