/**
 * Immutables style here: setX builder initializers, singular collection adders, JDK-only generated
 * code.
 */
@Value.Style(init = "set*", depluralize = true, jdkOnly = true)
package com.torronix.maven.scan.extension.test.listener.testng;

import org.immutables.value.Value;
