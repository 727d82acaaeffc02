/*
 * Callback contract for an executor's start and failure events. Each event comes with the
 * descriptor of the executor it concerns, and the event's static type chooses the overload.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;

public interface ContextEventListener {
    void onEvent(TestExecutorDescriptor executorDescriptor, ExecutionStartedEvent event);
    void onEvent(TestExecutorDescriptor executorDescriptor, ExecutionFailedEvent event);
}
