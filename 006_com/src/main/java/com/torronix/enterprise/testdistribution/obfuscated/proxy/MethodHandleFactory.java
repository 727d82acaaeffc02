/*
 * Picks the binding strategy once, when the interface is initialized: Java9MethodHandleFactory on
 * Java 9 or later, Java8MethodHandleFactory otherwise.
 */
package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.JavaVersion;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.SystemUtils;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.Method;

interface MethodHandleFactory {

    MethodHandleFactory INSTANCE = SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_9)
        ? new Java9MethodHandleFactory()
        : new Java8MethodHandleFactory();

    MethodHandle bindMethod(Object proxy, Method method);

}
