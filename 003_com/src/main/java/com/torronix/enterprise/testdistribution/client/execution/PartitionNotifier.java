/*
 * Adapts the launcher's per-run callbacks to LifecycleListener by adding a fixed TestExecution to
 * each one. An instance is bound to exactly one partition run.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.ExecutionListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

public class PartitionNotifier implements ExecutionListener {
    private final TestExecution executionContext;
    private final LifecycleListener listener;

    /**
     * This constructor is package-private, so instances come from this package, for example
     * PartitionExecution.create.
     */
    PartitionNotifier(TestExecution executionContext, LifecycleListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    /**
     * The fork-start and execution-failure callbacks forward in the same way, so every event
     * reaches the listener with the same context.
     */
    public void onForkStarting(ForkStartingEvent event) {
        listener.onForkStarting(executionContext, event);
    }

    @Override
    public void onTestEvent(TestStartedEvent event) {
        listener.onTestEvent(executionContext, event);
    }

    @Override
    public void onOutput(OutputEvent event) {
        listener.onOutput(executionContext, event);
    }

    @Override
    public void onTestResult(TestFinishedEvent event) {
        listener.onTestResult(executionContext, event);
    }

    public void onExecutionFailed(ExecutionFailedEvent event) {
        listener.onExecutionFailed(executionContext, event);
    }
}
