/*
 * Creates method handles for a given method, bound to a proxy.
 */
package com.torronix.enterprise.edgenode;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.Method;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

interface MethodHandleFactory {

  /**
   * Chosen once, at interface initialization, from the running Java version.
   */
  MethodHandleFactory FACTORY = SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_9)
      ? new Java9MethodHandleFactory()
      : new LegacyMethodHandleFactory();

  MethodHandle createHandle(Object proxy, Method method);

}
