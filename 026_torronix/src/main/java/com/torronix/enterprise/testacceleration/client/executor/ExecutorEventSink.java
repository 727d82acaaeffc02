/*
 * Receives execution started, finished and failed events under two method names, onStarted and
 * onFinished. Each name is overloaded for all three event types, and the event's static type picks
 * the overload.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;

public interface ExecutorEventSink {
    void onStarted(ExecutionStartedEvent event);
    void onStarted(ExecutionFinishedEvent event);
    void onStarted(ExecutionFailedEvent event);
    void onFinished(ExecutionStartedEvent event);
    void onFinished(ExecutionFinishedEvent event);
    void onFinished(ExecutionFailedEvent event);
}
