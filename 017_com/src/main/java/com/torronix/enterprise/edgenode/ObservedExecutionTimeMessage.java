/*
 * Job spec carrying one measured test duration in milliseconds, keyed by a context hash and a test
 * id; a null test id is rejected on creation.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface ObservedExecutionTimeMessage extends JobSpec {
    Class<? extends ObservedExecutionTimeMessage> implType = ImmutableObservedExecutionTimeMessage.class;

    static ObservedExecutionTimeMessage create(long contextHash, String testId, long durationMillis) {
        return ImmutableObservedExecutionTimeMessage.of(contextHash, testId, durationMillis);
    }

    long getContextHash();

    String getTestId();

    long getDurationMillis();
}
