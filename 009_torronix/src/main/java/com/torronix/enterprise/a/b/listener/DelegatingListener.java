/*
 * Forwards discovery, executor, partition progress and test callbacks unchanged to one wrapped
 * listener. A subclass can override a single callback, call super to keep the chain intact, and
 * then add its own handling. No event is filtered, reordered or copied on the way, and only the
 * callbacks overridden here are forwarded.
 */
package com.torronix.enterprise.a.b.listener;

import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import com.torronix.enterprise.distribution.executors.TestExecutor.TestExecutorDescriptor;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.ExecutorsEstimatedEvent;
import com.torronix.enterprise.testdistribution.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.TestDiscoveryOutcome;
import com.torronix.enterprise.testdistribution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testing.messages.OutputMessageValue;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;

public abstract class DelegatingListener implements BuildEventListener {

    /**
     * The next listener in the chain; it is fixed at construction and shared by every forwarding
     * method.
     */
    private final BuildEventListener delegate;

    /**
     * No null check is made, so a null delegate surfaces as a NullPointerException on the first
     * forwarded event rather than here.
     */
    protected DelegatingListener(BuildEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Each override passes its arguments through as received and returns nothing, so the delegate
     * sees exactly what this listener saw.
     */
    @Override
    public void onProgress(HistoricalExecutionTimes record) {
        delegate.onProgress(record);
    }

    @Override
    public void onEvent(TestDiscoveryStartedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(TestDiscoveryOutcome testDiscoveryOutcome) {
        delegate.onEvent(testDiscoveryOutcome);
    }

    @Override
    public void onEvent(ExecutorsEstimatedEvent executorsCreatedEvent) {
        delegate.onEvent(executorsCreatedEvent);
    }

    @Override
    public void onEvent(PartitionsPlannedEvent testsDiscoveredEvent) {
        delegate.onEvent(testsDiscoveredEvent);
    }

    @Override
    public void onWorkEvent(OutputMessageValue output) {
        delegate.onWorkEvent(output);
    }

    @Override
    public void onExecutorStarted(TestExecutorDescriptor executor) {
        delegate.onExecutorStarted(executor);
    }

    @Override
    public void onExecutorStopped(TestExecutorDescriptor executor) {
        delegate.onExecutorStopped(executor);
    }

    /**
     * Partition callbacks keep the partition descriptor alongside the event, so the delegate can
     * still tell which partition it came from.
     */
    @Override
    public void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event) {
        delegate.onExecutionProgress(execution, event);
    }

    @Override
    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
        delegate.onTestStarted(execution, event);
    }

    @Override
    public void onTestRunFinished(TestPartitionDescriptor execution, RetryProgress event) {
        delegate.onTestRunFinished(execution, event);
    }

    @Override
    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
        delegate.onTestFinished(execution, event);
    }

    @Override
    public void onExecutionStatus(TestPartitionDescriptor execution, PartitionFinishedEvent event) {
        delegate.onExecutionStatus(execution, event);
    }
}
