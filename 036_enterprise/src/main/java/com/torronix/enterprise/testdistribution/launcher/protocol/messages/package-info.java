/**
 * Messages between a test launcher and its forked JVM. Values are sent with Kryo: all attributes
 * are constructor parameters, collections are JDK ones and a private no-arg constructor lets Kryo
 * create the instances.
 */
@Value.Style(allParameters = true, jdkOnly = true, privateNoargConstructor = true, init = "set*", typeBuilder = "Immutable*Builder", typeInnerBuilder = "*Builder")
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;
