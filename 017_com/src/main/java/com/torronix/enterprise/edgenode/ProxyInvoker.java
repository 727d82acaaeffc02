/*
 * Checks adapter interfaces and creates Invokers that run an interface's default method against a
 * proxy. It uses InvocationHandler.invokeDefault when that method exists, and otherwise a method
 * handle from MethodHandleFactory.FACTORY.
 */
package com.torronix.enterprise.edgenode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

abstract public class ProxyInvoker implements Invoker {

  // InvocationHandler.invokeDefault, present only on newer Java versions
  @Nullable
  private static final Method INVOKE_DEFAULT_METHOD = MethodUtils.getMatchingMethod(InvocationHandler.class, "invokeDefault", Object.class, Method.class, Object[].class);


  private ProxyInvoker() {
  }

  static void validateAdapterType(Class<?> adapterType) {
    if (!adapterType.isInterface()) {
      throw new IllegalArgumentException("The adapter type must be an interface.");
    }

    // On Java 8, a non-public interface that declares any default method is rejected.
    if (SystemUtils.IS_JAVA_1_8 && !Modifier.isPublic(adapterType.getModifiers()) && Arrays.stream(adapterType.getDeclaredMethods()).anyMatch(Method::isDefault)) {
      throw new IllegalArgumentException("The adapter type " + adapterType.getName() + " must be public to support default methods on Java 8");
    }
  }


  public static Invoker createInvoker(Object proxy, Method method) {
    if (INVOKE_DEFAULT_METHOD == null) {
      // Without invokeDefault, each call goes through a bound special handle, and
      // invokeWithArguments spreads the argument array.
      return MethodHandleFactory.FACTORY.createHandle(proxy, method)::invokeWithArguments;
    }

    // invokeDefault is static, so the receiver passed here is null.
    return args -> INVOKE_DEFAULT_METHOD.invoke(null, proxy, method, args);
  }

}
