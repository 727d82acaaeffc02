package com.torronix.enterprise.distribution.executors;

/**
 * Called as executors are added or removed.
 */
public interface ExecutorLifecycleListener {
    void onExecutorAdded(TestExecutor.TestExecutorDescriptor executor);

    void onExecutorRemoved(TestExecutor.TestExecutorDescriptor executor);
}
