package com.torronix.proxy.internal;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

public final class DefaultMethodLookup {

    private DefaultMethodLookup() {
    }

    /**
     * The body of a default method of the proxied interface, bound to the proxy.
     */
    public static MethodHandle findHandle(Object proxy, Method method) {
        Class<?> type = method.getDeclaringClass();
        try {
            return MethodHandles.privateLookupIn(type, MethodHandles.lookup()).unreflectSpecial(method, type).bindTo(proxy);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
