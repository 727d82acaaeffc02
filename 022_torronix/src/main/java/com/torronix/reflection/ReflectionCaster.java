package com.torronix.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Written from its caller (no part holds it), 022's TestAccelerationConfigurer: gives an object
 * that another class loader made as this loader's interface. Each call goes to the target's public
 * method of the same name and parameter types.
 */
public final class ReflectionCaster {

    private ReflectionCaster() {
    }

    public static <T> T cast(Object target, Class<T> type) {
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Method targetMethod = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            targetMethod.setAccessible(true);
            try {
                return targetMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        return type.cast(proxy);
    }

}
