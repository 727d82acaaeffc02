/*
 * Base for decorators that forward each listener callback unchanged to one wrapped listener, so a
 * subclass overrides only the events it must observe and calls super to keep the delegate
 * informed. Its constructor is package-private, so only classes in this package can extend it.
 * DurationRecordingListener is one such subclass and calls super before its own work, so the
 * delegate sees each event before durations are tracked.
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

public abstract class DelegatingListener implements TestEventListener {
    /**
     * Not checked for null; a null delegate only fails with a NullPointerException at the first
     * forwarded callback.
     */
    private final TestEventListener delegate;

    /**
     * Package-private: DistributedTestLauncher builds the chain, wrapping the caller's listener in
     * DurationRecordingListener.
     */
    DelegatingListener(TestEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses decide whether to call super before or after their own handling, which sets
     * whether the delegate sees an event first.
     */
    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        delegate.onDiscoveryStarted(event);
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        delegate.onDiscoveryFinished(event);
    }

    @Override
    public void onExecutorsEstimated(ExecutorEstimateEvent event) {
        delegate.onExecutorsEstimated(event);
    }

    @Override
    public void onPartitionsPlanned(PartitionsPlannedEvent event) {
        delegate.onPartitionsPlanned(event);
    }

    @Override
    public void onOutput(OutputMessage event) {
        delegate.onOutput(event);
    }

    /**
     * The file-transfer callbacks pass the executor descriptor through untouched with each event,
     * so the delegate receives the same pairing the caller sent.
     */
    @Override
    public void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.onStart(executor, event);
    }

    @Override
    public void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.onStart(executor, event);
    }

    @Override
    public void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.onFinish(executor, event);
    }

    @Override
    public void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.onFinish(executor, event);
    }

    @Override
    public void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        delegate.onUpdate(executor, event);
    }

    @Override
    public void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        delegate.onUpdate(executor, event);
    }

    /**
     * Partition callbacks likewise pass the PartitionExecution through with each event, unchanged
     * and in the order they arrive.
     */
    @Override
    public void onEvent(PartitionExecution partitionExecution, TestPartitionStarted event) {
        delegate.onEvent(partitionExecution, event);
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestStarted event) {
        delegate.onEvent(partitionExecution, event);
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestOutput event) {
        delegate.onEvent(partitionExecution, event);
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestCompletedMessage event) {
        delegate.onEvent(partitionExecution, event);
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestPartitionFinished event) {
        delegate.onEvent(partitionExecution, event);
    }
}
