package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

/**
 * What a retry runs again: a test class, a test method or a test by its id.
 */
public interface TestSelector {

    @Value.Immutable
    interface TestClassSelector extends TestSelector {
        String getClassName();
    }

    @Value.Immutable
    interface TestMethodSelector extends TestSelector {
        String getClassName();

        String getMethodName();

        String getMethodParameterTypes();
    }

    @Value.Immutable
    interface TestIdSelector extends TestSelector {
        TestId getTestId();
    }
}
