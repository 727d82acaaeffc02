/*
 * A timestamped outcome of test discovery that carries either the discovered test IDs or an error.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestRunResult {

    /**
     * Leaves the error null, while forError does the reverse, so each of the two factories sets
     * exactly one of the two values.
     */
    static TestRunResult forTestIds(Instant timestamp, Set<TestId> testIds) {
        return ImmutableTestDiscoveryFinished.of(timestamp, testIds, null);
    }

    static TestRunResult forError(Instant timestamp, ThrowablePlaceholder error) {
        return ImmutableTestDiscoveryFinished.of(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    Set<TestId> getTestIds();

    @Nullable
    ThrowablePlaceholder getError();

}
