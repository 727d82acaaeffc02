package com.torronix.proxy;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ArrayUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.proxy.internal.DefaultMethodLookup;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A reflection-based dynamic proxy for interfaces extending {@link DelegateAccessor}.
 * <p>
 * The following mechanism is used to invoke methods:
 * <ul>
 * <li>{@link DelegateAccessor#getDelegate()} returns the delegate instance.
 * <li>Default methods declared directly by the proxied interface are invoked through their implementation
 * ({@link MethodHandle} obtained via {@link DefaultMethodLookup#findHandle}).
 * <li>All other methods, including methods coming from {@link Object}, are invoked on a matching method of the
 * delegate, whose type does not need to implement the proxied interface.
 * </ul>
 * <p>
 * Arguments that are proxies themselves are unwrapped to their delegates, and results whose declared type extends
 * {@link DelegateAccessor} are wrapped into a new proxy of that type.
 */
public class DefaultMethodProxy {

    /**
     * Proxies answer getDelegate themselves, so this body only runs when the method is called on a
     * non-proxy implementation.
     */
    public interface DelegateAccessor<T> {
        default T getDelegate() {
            throw new IllegalStateException("Should have been injected by the proxy");
        }
    }

    /**
     * Each call builds its own lookup caches, so a proxy never shares resolved methods with other
     * proxies of the same type.
     */
    public static <S, T extends DelegateAccessor<S>> T create(S delegate, Class<T> type) {
        ConcurrentMap<Method, MethodHandle> defaultMethods = new ConcurrentHashMap<>();
        ConcurrentMap<Method, Method> delegateMethods = new ConcurrentHashMap<>();
        InvocationHandler handler = (proxy, method, wrappedArgs) -> {
            try {
                // getDelegate is answered here before any argument handling, so it never reaches
                // the delegate or the caches.
                if (method.getDeclaringClass() == DelegateAccessor.class) {
                    return delegate;
                } else {
                    Object[] args = wrappedArgs == null ? null : unwrapArgs(wrappedArgs);
                    // Only default methods declared by the proxied type itself run their own body;
                    // inherited defaults from superinterfaces go to the delegate like any other
                    // method.
                    if (method.getDeclaringClass() == type && method.isDefault()) {
                        MethodHandle defaultMethod = defaultMethods.computeIfAbsent(method, __ -> findDefaultHandle(proxy, method));
                        return defaultMethod.invokeWithArguments(args);
                    } else {
                        Method delegateMethod = delegateMethods.computeIfAbsent(method, __ -> findDelegateMethod(delegate, method, args));
                        Object delegateResult = delegateMethod.invoke(delegate, args);
                        // Results are wrapped by declared return type, so each call returns a
                        // fresh proxy around the delegate's result, and a null result stays null.
                        return delegateResult != null && DelegateAccessor.class.isAssignableFrom(method.getReturnType())
                            ? wrapResult(delegateResult, method.getReturnType())
                            : delegateResult;
                    }
                }
            } catch (InvocationTargetException e) {
                // Unwrapping makes callers see the exception the delegate threw instead of the
                // reflection wrapper.
                throw e.getCause();
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler));
    }

    private static Object[] unwrapArgs(Object[] args) {
        return Arrays.stream(args)
            .map(arg -> arg instanceof DelegateAccessor
                ? ((DelegateAccessor<?>) arg).getDelegate()
                : arg)
            .toArray();
    }

    // Wraps a delegate result into a proxy of the declared return type
    @SuppressWarnings("unchecked")
    private static Object wrapResult(Object delegate, Class type) {
        return create(delegate, type);
    }

    private static MethodHandle findDefaultHandle(Object proxy, Method method) {
        return DefaultMethodLookup.findHandle(proxy, method);
    }

    private static Method findDelegateMethod(Object delegate, Method method, Object[] args) {
        try {
            Class<?>[] parameterTypes = args != null ? argTypesOf(method, args) : ArrayUtils.EMPTY_CLASS_ARRAY;
            // Runtime argument classes drive the match, so a parameter declared as Object with a
            // String argument is looked up with String.class.
            Method result = MethodUtils.getMatchingMethod(delegate.getClass(), method.getName(), parameterTypes);
            // Needed when the delegate's class or method is not public.
            result.setAccessible(true);
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("Can't find delegate method "
                + delegate.getClass().getSimpleName() + "#" + method.getName(), e);
        }
    }

    private static Class<?>[] argTypesOf(Method method, Object[] args) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            // Null arguments carry no runtime class, so their slot keeps the declared parameter
            // type.
            if (args[i] != null) {
                parameterTypes[i] = args[i].getClass();
            }
        }
        return parameterTypes;
    }

}
