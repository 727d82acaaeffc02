/*
 * Declares an immutable message that pairs a context hash with a set of test id strings, built
 * through TestIdsMessageImpl.of and registered by that class.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agents;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestIdsMessage extends Message {
    Class<? extends TestIdsMessage> implementationClass = TestIdsMessageImpl.class;

    static TestIdsMessage create(long contextHash, Set<String> testIds) {
        return TestIdsMessageImpl.of(contextHash, testIds);
    }
}
