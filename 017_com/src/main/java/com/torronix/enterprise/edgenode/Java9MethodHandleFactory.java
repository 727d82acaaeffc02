package com.torronix.enterprise.edgenode;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

/**
 * From Java 9 on a private lookup on the declaring interface is had without reflection on Lookup.
 */
class Java9MethodHandleFactory implements MethodHandleFactory {

  @Override
  public MethodHandle createHandle(Object proxy, Method method) {
    try {
      Class<?> declaringClass = method.getDeclaringClass();
      return MethodHandles.privateLookupIn(declaringClass, MethodHandles.lookup())
          .unreflectSpecial(method, declaringClass).bindTo(proxy);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
