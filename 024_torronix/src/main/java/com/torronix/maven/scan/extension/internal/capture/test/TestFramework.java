package com.torronix.maven.scan.extension.internal.capture.test;

import java.util.Arrays;
import java.util.List;

/**
 * The test frameworks whose Surefire providers the fork listeners serve, by provider class name,
 * with the listener class Surefire loads through its {@code listener} property.
 */
enum TestFramework {
    JUNIT_4("com.torronix.maven.scan.extension.test.listener.junit4.ExceptionWrappingJunit4TestListener",
        "org.apache.maven.surefire.junit4.JUnit4Provider", "org.apache.maven.surefire.junitcore.JUnitCoreProvider"),
    TEST_NG("com.torronix.maven.scan.extension.test.listener.testng.ExceptionWrappingTestNGListener",
        "org.apache.maven.surefire.testng.TestNGProvider"),
    UNSUPPORTED(null);

    final String listenerClassName;
    final List<String> providerNames;

    TestFramework(String listenerClassName, String... providerNames) {
        this.listenerClassName = listenerClassName;
        this.providerNames = Arrays.asList(providerNames);
    }

    boolean usesListenerProperty() {
        return listenerClassName != null;
    }
}
