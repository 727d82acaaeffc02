package com.torronix.enterprise.testing.distribution.executors.events;

import java.time.Instant;

/**
 * Progress of a partition run on an executor: sent when the executor starts running it.
 */
public interface PartitionProgressEvent {

    static PartitionProgressEvent started(Instant instant) {
        return () -> instant;
    }

    Instant getInstant();
}
