/*
 * Serializes every callback to a delegate TestEventListener by making each override synchronized
 * on the wrapper instance. Discovery, output, estimate and planning events and all relayed
 * executor and test events share that one monitor, so calls from different threads reach the
 * delegate one at a time and never interleave. The delegate needs no locking of its own as long as
 * it is reached only through this wrapper.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

/**
 * Wraps a listener and synchronizes on all operations.
 */
class SynchronizedEventListener implements TestEventListener {

    /**
     * Receives every call unchanged; code holding a direct reference to it bypasses the monitor.
     */
    private final TestEventListener delegate;

    SynchronizedEventListener(TestEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * The lock is the wrapper itself, so a delegate that calls back into this wrapper on the same
     * thread re-enters without blocking, as Java monitors are reentrant.
     */
    @Override
    public synchronized void onDiscoveryStarted(DiscoveryStartedEvent event) {
        delegate.onDiscoveryStarted(event);
    }

    @Override
    public synchronized void onOutput(OutputMessage event) {
        delegate.onOutput(event);
    }

    @Override
    public synchronized void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        delegate.onDiscoveryFinished(event);
    }

    @Override
    public synchronized void onExecutorsEstimated(ExecutorEstimateEvent event) {
        delegate.onExecutorsEstimated(event);
    }

    @Override
    public synchronized void onPartitionsPlanned(PartitionsPlannedEvent event) {
        delegate.onPartitionsPlanned(event);
    }

    /**
     * Executor lifecycle relays take the same lock as test relays, so an executor start cannot
     * interleave with a test event reported from another thread.
     */
    @Override
    public synchronized void relayExecutorStart(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.relayExecutorStart(executor, event);
    }

    @Override
    public synchronized void relayExecutorFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.relayExecutorFinish(executor, event);
    }

    @Override
    public synchronized void relayExecutionStart(PartitionExecution execution, TestPartitionStarted event) {
        delegate.relayExecutionStart(execution, event);
    }

    @Override
    public synchronized void relayExecutorStopped(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.relayExecutorStopped(executor, event);
    }

    @Override
    public synchronized void relayExecutorFailed(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.relayExecutorFailed(executor, event);
    }

    @Override
    public synchronized void relayTestStarted(PartitionExecution execution, TestStarted event) {
        delegate.relayTestStarted(execution, event);
    }

    @Override
    public synchronized void relayTestOutput(PartitionExecution execution, TestOutput event) {
        delegate.relayTestOutput(execution, event);
    }

    /**
     * A test's finish and a partition's finish reported on different threads are delivered one
     * after the other, in the order the threads acquire the lock.
     */
    @Override
    public synchronized void relayTestFinished(PartitionExecution execution, TestCompletedMessage event) {
        delegate.relayTestFinished(execution, event);
    }

    @Override
    public synchronized void relayExecutorReleased(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.relayExecutorReleased(executor, event);
    }

    @Override
    public synchronized void relayExecutorAborted(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.relayExecutorAborted(executor, event);
    }

    /**
     * The lock is held for the whole delegate call, so a slow delegate stalls every other thread
     * that reports an event.
     */
    @Override
    public synchronized void relayExecutionFinish(PartitionExecution execution, TestPartitionFinished event) {
        delegate.relayExecutionFinish(execution, event);
    }

}
