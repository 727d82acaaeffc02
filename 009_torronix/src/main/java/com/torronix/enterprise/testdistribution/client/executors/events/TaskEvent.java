package com.torronix.enterprise.testdistribution.client.executors.events;

/**
 * An event of a task an executor runs, such as a file transfer, once it ended or left the queue.
 */
public interface TaskEvent {
}
