package com.torronix.enterprise.testdistribution.client.executors.events;

/**
 * A change in the state of a task an executor runs: skipped or updated.
 */
public interface TaskStateEvent {
}
