/*
 * Immutable wrapper around one string that identifies a test; create delegates to TestIdImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import org.immutables.value.Value;

@Value.Immutable
public interface TestId {

    Class<? extends TestId> TYPE = TestIdImpl.class;

    static TestId create(String value) {
        return TestIdImpl.of(value);
    }

    String getValue();

}
