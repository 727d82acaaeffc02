/*
 * Serializes callbacks onto one wrapped listener. Each override is a synchronized instance method,
 * so it holds this wrapper's monitor while forwarding, and at most one of them runs at a time per
 * wrapper, whatever thread the event came from. The delegate can therefore keep unguarded state as
 * long as every call reaches it through the same wrapper. Events are passed on unchanged, in the
 * order threads acquire the lock.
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

public class SynchronizedListener implements BuildEventListener {

    /**
     * Reached only while this wrapper's monitor is held; code that calls the same object directly
     * elsewhere bypasses the lock.
     */
    private final BuildEventListener delegate;

    /**
     * Wrap each delegate once and hand out only the wrapper; two wrappers around the same delegate
     * would use two different locks.
     */
    public SynchronizedListener(BuildEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * The delegate runs inside the lock, so a slow callback delays every other thread's events
     * until it returns. Java monitors are reentrant, so a delegate calling back into this wrapper
     * on the same thread does not deadlock.
     */
    @Override
    public synchronized void onProgress(HistoricalExecutionTimes record) {
        delegate.onProgress(record);
    }

    @Override
    public synchronized void onEvent(TestDiscoveryStartedEvent testDiscoveryStartedEvent) {
        delegate.onEvent(testDiscoveryStartedEvent);
    }

    @Override
    public synchronized void onWorkEvent(OutputMessageValue output) {
        delegate.onWorkEvent(output);
    }

    @Override
    public synchronized void onEvent(TestDiscoveryOutcome testDiscoveryOutcome) {
        delegate.onEvent(testDiscoveryOutcome);
    }

    @Override
    public synchronized void onEvent(ExecutorsEstimatedEvent executorsCreatedEvent) {
        delegate.onEvent(executorsCreatedEvent);
    }

    @Override
    public synchronized void onEvent(PartitionsPlannedEvent testsDiscoveredEvent) {
        delegate.onEvent(testsDiscoveredEvent);
    }

    @Override
    public synchronized void onExecutorStarted(TestExecutorDescriptor executor) {
        delegate.onExecutorStarted(executor);
    }

    @Override
    public synchronized void onExecutorStopped(TestExecutorDescriptor executor) {
        delegate.onExecutorStopped(executor);
    }

    /**
     * Progress from parallel partitions goes through the same monitor as every other callback; for
     * example, two threads reporting progress at once are handled one after the other.
     */
    @Override
    public synchronized void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event) {
        delegate.onExecutionProgress(execution, event);
    }

    @Override
    public synchronized void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
        delegate.onTestStarted(execution, event);
    }

    @Override
    public synchronized void onTestRunFinished(TestPartitionDescriptor execution, RetryProgress event) {
        delegate.onTestRunFinished(execution, event);
    }

    @Override
    public synchronized void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
        delegate.onTestFinished(execution, event);
    }

    @Override
    public synchronized void onExecutionStatus(TestPartitionDescriptor execution, PartitionFinishedEvent event) {
        delegate.onExecutionStatus(execution, event);
    }

}
