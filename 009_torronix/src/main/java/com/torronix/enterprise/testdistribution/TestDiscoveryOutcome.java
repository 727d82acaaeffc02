package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testing.protocol.messages.TestDiscoveryFailure;
import com.torronix.enterprise.testing.messages.TestId;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestDiscoveryOutcome {

    /**
     * Exactly one of test ids and error is set; a null test id set means discovery failed.
     */
    static TestDiscoveryOutcome of(Instant timestamp, Set<TestId> testIds) {
        return ImmutableTestDiscoveryOutcome.of(timestamp, testIds, null);
    }

    static TestDiscoveryOutcome ofError(Instant timestamp, TestDiscoveryFailure error) {
        return ImmutableTestDiscoveryOutcome.of(timestamp, null, error);
    }

    @Nullable
    Set<TestId> getTestIds();
}
