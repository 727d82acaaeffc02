package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable
public interface TestId {

    Class<? extends TestId> TYPE = TestIdImpl.class;

    /**
     * Holds a single string value that identifies a test within a plan.
     */
    static TestId create(String value) {
        return TestIdImpl.of(value);
    }

    String getValue();

}
