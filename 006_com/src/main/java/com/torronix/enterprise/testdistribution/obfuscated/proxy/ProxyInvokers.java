/*
 * Checks proxy interface types and builds invokers that run an interface default method's own body
 * on a proxy. The lookup for InvocationHandler.invokeDefault runs once, at class load. If it is
 * present, each call goes through it reflectively. Otherwise a MethodHandle bound by
 * MethodHandleFactory.INSTANCE is used.
 */
package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.SystemUtils;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.nullability.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public abstract class ProxyInvokers implements Invoker {

    @Nullable
    private static final Method INVOKE_DEFAULT;

    static {
        // getMatchingMethod yields null when the running JDK has no such method, which sends
        // createInvoker down the MethodHandle path.
        INVOKE_DEFAULT = MethodUtils.getMatchingMethod(InvocationHandler.class, "invokeDefault",
            Object.class, Method.class, Object[].class
        );
    }

    static void checkAdapterType(Class<?> adapterType) {
        if (!adapterType.isInterface()) {
            throw new IllegalArgumentException("The adapter type must be an interface.");
        }
        // Only on Java 8: a non-public interface that declares default methods is rejected here
        // rather than failing later on a call.
        if (SystemUtils.IS_JAVA_1_8 && !Modifier.isPublic(adapterType.getModifiers())) {
            boolean hasDefaultMethods = Arrays.stream(adapterType.getDeclaredMethods()).anyMatch(Method::isDefault);
            if (hasDefaultMethods) {
                throw new IllegalArgumentException("The adapter type " + adapterType.getName() + " must be public to support default methods on Java 8");
            }
        }
    }

    public static Invoker createInvoker(Object proxy, Method method) {
        if (INVOKE_DEFAULT == null) {
            return MethodHandleFactory.INSTANCE.bindMethod(proxy, method)::invokeWithArguments;
        } else {
            // The receiver is null because invokeDefault is static; the proxy and method are
            // passed as ordinary arguments.
            return args -> INVOKE_DEFAULT.invoke(null, proxy, method, args);
        }
    }

}
