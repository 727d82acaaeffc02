/*
 * Callback told, with its descriptor, when an executor is added or removed.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface ExecutorLifecycleListener {
    void onExecutorAdded(ExecutorSession.ExecutorDescriptor agentDescriptor);

    void onExecutorRemoved(ExecutorSession.ExecutorDescriptor descriptor);
}
