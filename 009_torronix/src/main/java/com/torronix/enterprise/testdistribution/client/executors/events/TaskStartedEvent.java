package com.torronix.enterprise.testdistribution.client.executors.events;

/**
 * Sent when an executor starts a task, such as a file transfer.
 */
public interface TaskStartedEvent {
}
