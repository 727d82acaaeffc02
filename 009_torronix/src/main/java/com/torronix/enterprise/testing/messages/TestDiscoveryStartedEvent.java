/*
 * Immutable event pairing a test id with its result at an instant. create forwards the three
 * values to the generated factory, and TYPE is the class that MessageTypes registers.
 */
package com.torronix.enterprise.testing.messages;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDiscoveryStartedEvent extends DistributionContext {
    Class<? extends TestDiscoveryStartedEvent> TYPE = ImmutableTestDiscoveryStartedEvent.class;

    static TestDiscoveryStartedEvent create(Instant instant, TestId testId, TestResult testResult) {
        return ImmutableTestDiscoveryStartedEvent.of(instant, testId, testResult);
    }

    Instant getInstant();

    TestId getTestId();

    TestResult getTestResult();
}
