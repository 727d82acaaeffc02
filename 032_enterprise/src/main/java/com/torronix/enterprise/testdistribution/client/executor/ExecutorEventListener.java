/*
 * Receives executor started, finished and error events. onStarted and onCompleted are each
 * overloaded for all three event types, so the caller's choice of method name, not the event type,
 * decides which group is invoked.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorErrorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStartedEvent;

public interface ExecutorEventListener {

    void onStarted(ExecutorStartedEvent executorStartedEvent);

    void onStarted(ExecutorFinishedEvent executorFinishedEvent);

    void onStarted(ExecutorErrorEvent errorEvent);

    void onCompleted(ExecutorStartedEvent executorStartedEvent);

    void onCompleted(ExecutorFinishedEvent executorFinishedEvent);

    void onCompleted(ExecutorErrorEvent executorErrorEvent);

}
