/*
 * Immutable result of test discovery: a timestamp plus either the discovered test ids or the
 * failure.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true)
public interface TestDiscoveryOutcome {

    static TestDiscoveryOutcome of(Instant timestamp, Set<TestId> testIds) {
        // allParameters lets the generated of take all three attributes; a success leaves the
        // error null.
        return ImmutableTestDiscoveryOutcome.of(timestamp, testIds, null);
    }

    static TestDiscoveryOutcome ofError(Instant timestamp, TestFailure error) {
        // A failure leaves the test ids null, so callers check which of the two nullable fields is
        // set.
        return ImmutableTestDiscoveryOutcome.of(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    Set<TestId> getTestIds();

    @Nullable
    TestFailure getError();
}
