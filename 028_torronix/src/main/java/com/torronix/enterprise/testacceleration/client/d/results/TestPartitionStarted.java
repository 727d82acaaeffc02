/*
 * Immutable start event for a test partition, holding when it began, its test ids, its estimated
 * duration and its retry count; the implementation rejects null fields and null ids.
 */
package com.torronix.enterprise.testacceleration.client.d.results;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionStarted {

    static TestPartitionStarted of(Instant instant, Set<TestId> testIds, Duration estimatedDuration, int retryCount) {
        return ImmutablePartitionStarted.of(instant, testIds, estimatedDuration, retryCount);
    }

    Instant instant();

    Set<TestId> testIds();

    Duration estimatedDuration();

    int retryCount();

}
