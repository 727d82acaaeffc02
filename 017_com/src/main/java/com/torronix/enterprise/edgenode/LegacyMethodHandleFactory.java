/*
 * Builds a method handle that runs the declaring class's own implementation of a method, ignoring
 * overrides, and binds it to the given proxy. It gets there through a privately constructed
 * Lookup.
 */
package com.torronix.enterprise.edgenode;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class LegacyMethodHandleFactory implements MethodHandleFactory {

  private static final Constructor<MethodHandles.Lookup> LOOKUP_CONSTRUCTOR;

  static {
    try {
      // Reflects the private Lookup(Class, int) constructor once, at class load. If that
      // constructor is missing, class initialization fails with an IllegalStateException.
      LOOKUP_CONSTRUCTOR = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
      LOOKUP_CONSTRUCTOR.setAccessible(true);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public MethodHandle createHandle(Object proxy, Method method) {
    try {
      Class<?> declaringClass = method.getDeclaringClass();
      // unreflectSpecial needs a PRIVATE-mode lookup in the declaring class so that it can use
      // that class as the special caller.
      return LOOKUP_CONSTRUCTOR.newInstance(declaringClass, MethodHandles.Lookup.PRIVATE).
          unreflectSpecial(method, declaringClass).bindTo(proxy);
    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
      throw new IllegalStateException(e);
    }
  }
}
