/*
 * Runs one proxied interface method by reflectively calling the matching method on the delegate.
 * If the interface method's declared return type extends ProxyFactory.Delegated, a non-null result
 * is wrapped in a new proxy of that type, so chained calls stay behind proxies.
 */
package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import com.torronix.nullability.Nullable;

import java.lang.reflect.Method;

/**
 * Invokes the delegate method. If the original proxied method returns a delegated type, it is adapted
 * to the expected interface.
 */
class DelegatingInvoker implements Invoker {

    private final Object delegate;
    private final Method method;
    private final Method delegateMethod;

    DelegatingInvoker(Object delegate, Method method, Method delegateMethod) {
        this.delegate = delegate;
        this.method = method;
        this.delegateMethod = delegateMethod;
        // Without this, delegate methods that are not public, or that belong to non-public
        // classes, make invoke throw IllegalAccessException.
        delegateMethod.setAccessible(true);
    }

    @Override
    public @Nullable Object invoke(@Nullable Object[] args) throws Throwable {
        Object result = delegateMethod.invoke(delegate, args);
        return result != null && ProxyFactory.Delegated.class.isAssignableFrom(method.getReturnType()) ? adapt(result, method.getReturnType()) : result;
    }

    private static Object adapt(Object delegate, Class type) {
        return ProxyFactory.createProxy(delegate, type);
    }
}
