package com.torronix.enterprise.testing.distribution.executors.events;

/**
 * Progress of a partition run on an executor.
 */
public interface PartitionProgressEvent {
}
