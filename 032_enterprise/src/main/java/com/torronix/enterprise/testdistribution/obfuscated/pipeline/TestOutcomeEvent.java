/*
 * Immutable outcome record for one instant that carries either a set of test IDs or an error; each
 * factory sets one and leaves the other null, so readers must check which one is present.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestOutcomeEvent {
    static TestOutcomeEvent ofTestIds(Instant timestamp, Set<TestId> testIds) {
        return TestOutcomeEventImpl.create(timestamp, testIds, null);
    }

    static TestOutcomeEvent ofError(Instant timestamp, TestError error) {
        return TestOutcomeEventImpl.create(timestamp, null, error);
    }

    Instant getTimestamp();

    @Nullable
    Set<TestId> getTestIds();

    @Nullable
    TestError getError();
}
