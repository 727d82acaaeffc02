/*
 * Receives an executor's descriptor when that executor starts and when it stops.
 */
package com.torronix.enterprise.distribution.executors;

public interface ExecutorLifecycleListener {
    void onExecutorStarted(TestExecutor.TestExecutorDescriptor executor);

    void onExecutorStopped(TestExecutor.TestExecutorDescriptor executor);
}
