package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.ArrayUtils;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.nullability.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Factory for creating proxies to interfaces which delegate every call to a method of the delegate with the same
 * name and matching argument types.
 * Default methods of the interface are delegated as well if the delegate has a matching method and they are not
 * annotated with {@link SkipDelegation}; otherwise they are called normally. On Java 8, an interface with default
 * methods has to be public.
 * <p>
 * Calling a method without a matching delegate method throws an {@link UnsupportedOperationException}.
 * <p>
 * The proxy interfaces can also implement the {@link Delegated} interface, which allows accessing the delegate.
 * Arguments implementing {@link Delegated} are unwrapped before being passed to the delegate.
 */
public class ProxyFactory {

    /**
     * Marker interface on a proxy implementation which can provide access to the delegate.
     */
    public interface Delegated<T> {
        default T getDelegate() {
            throw new IllegalStateException("Should have been injected by the proxy");
        }
    }

    public static <S, T extends Delegated<S>> T createProxy(S delegate, Class<T> type) {
        ProxyInvokers.checkAdapterType(type);

        ConcurrentMap<Method, Invoker> invokers = new ConcurrentHashMap<>();

        InvocationHandler handler = (proxy, method, wrappedArgs) -> {
            try {
                if (method.getDeclaringClass() == Delegated.class) {
                    return delegate;
                }
                Object[] args = wrappedArgs == null ? null : unwrapArguments(wrappedArgs);
                Invoker methodInvoker = invokers.computeIfAbsent(method, m -> {
                    if (m.getDeclaringClass() == type && m.isDefault()) {
                        if (!m.isAnnotationPresent(SkipDelegation.class)) {
                            @Nullable Method delegateMethod = findDelegateMethod(delegate, m, args);
                            if (delegateMethod != null) {
                                return new DelegatingInvoker(delegate, m, delegateMethod);
                            }
                        }
                        return ProxyInvokers.createInvoker(proxy, m);
                    } else {
                        return createMethodInvoker(delegate, m, args);
                    }
                });
                return methodInvoker.invoke(methodInvoker instanceof DelegatingInvoker ? args : wrappedArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
        return type.cast(proxy);
    }

    private static Object[] unwrapArguments(Object[] args) {
        return Arrays.stream(args)
            .map(arg -> arg instanceof Delegated ? ((Delegated) arg).getDelegate() : arg)
            .toArray();
    }

    private static Invoker createMethodInvoker(Object delegate, Method method, @Nullable Object[] args) {
        @Nullable Method delegateMethod = findDelegateMethod(delegate, method, args);
        if (delegateMethod != null) {
            return new DelegatingInvoker(delegate, method, delegateMethod);
        } else {
            throw new UnsupportedOperationException("Can't find delegate method " + delegate.getClass().getSimpleName() + "#" + method.getName());
        }
    }

    @Nullable
    private static Method findDelegateMethod(Object delegate, Method method, @Nullable Object[] args) {
        Class<?>[] parameterTypes = args == null ? ArrayUtils.EMPTY_CLASS_ARRAY : argumentTypes(method, args);
        return MethodUtils.getMatchingMethod(delegate.getClass(), method.getName(), parameterTypes);
    }

    private static Class<?>[] argumentTypes(Method method, Object[] args) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                parameterTypes[i] = args[i].getClass();
            }
        }
        return parameterTypes;
    }

}
