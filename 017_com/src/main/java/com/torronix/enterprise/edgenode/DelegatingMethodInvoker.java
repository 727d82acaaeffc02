/*
 * Invokes a reflected delegate method on a fixed target. A non-null result is wrapped in an
 * adapter proxy when the declared return type of the facade method is an adapter type. method
 * supplies that declared signature, and delegateMethod is the method actually called.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.proxy.Proxies;

import java.lang.reflect.Method;

class DelegatingMethodInvoker implements Invoker {

  private final Object target;
  private final Method method;
  private final Method delegateMethod;

  DelegatingMethodInvoker(Object delegate, Method method, Method delegateMethod) {
    this.target = delegate;
    this.method = method;
    this.delegateMethod = delegateMethod;
    // Made accessible once here, so that each later invoke can reach a non-public delegate method.
    this.delegateMethod.setAccessible(true);
  }


  @Override
  public @EntryType Object invoke(@EntryType Object[] args) throws Throwable {
    Object result = delegateMethod.invoke(target, args);
    // Results whose declared type is an adapter type are wrapped in an adapter proxy
    if (result != null && Proxies.Adapter.class.isAssignableFrom(method.getReturnType())) {
      result = wrap(result, method.getReturnType());
    }
    return result;
  }

  private static Object wrap(Object delegate, Class<?> proxySuperInterface) {
    return Proxies.create(delegate, (Class<Proxies.Adapter<Object>>) proxySuperInterface);
  }

}
