/*
 * Base for listeners that wrap another listener: every callback goes unchanged to one delegate
 * fixed at construction, and nothing else happens. A subclass overrides only the callbacks it
 * watches and calls the super method to keep the event flowing, as ExecutionTimingListener does
 * before it updates its own state. The class and its constructor are package-private, so such
 * wrappers live in this package.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listener;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionTimestamp;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.execution.PartitionEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.model.EventStep;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.nullability.Nullable;

import java.net.URI;

abstract class DelegatingListener implements CompositeListener2 {

    /**
     * Set once in the constructor and never changed; every forwarding method reads it.
     */
    private final CompositeListener2 delegate;

    /**
     * The delegate is not checked here; a null delegate shows up as a NullPointerException on the
     * first forwarded callback.
     */
    DelegatingListener(CompositeListener2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwarding methods catch nothing, so an exception thrown by the delegate propagates out of
     * this listener to whoever called it.
     */
    @Override
    public void onExclusionReport(ExclusionReport event) {
        delegate.onExclusionReport(event);
    }

    @Override
    public void onExecutionTimestamp(ExecutionTimestamp event) {
        delegate.onExecutionTimestamp(event);
    }

    /**
     * ExecutionTimingListener overrides this, onTestFailure and onTestOutput and reaches these
     * bodies through super first, so the delegate sees those events before the subclass acts on
     * them.
     */
    @Override
    public void onExecutionOutcome(ExecutionOutcome event) {
        delegate.onExecutionOutcome(event);
    }

    @Override
    public void onExecutorEstimate(ExecutorEstimate event) {
        delegate.onExecutorEstimate(event);
    }

    @Override
    public void onPartitionEstimate(PartitionEstimate event) {
        delegate.onPartitionEstimate(event);
    }

    @Override
    public void onEventStep(EventStep event) {
        delegate.onEventStep(event);
    }

    @Override
    public void onExecutorAvailable(ExecutorDescriptor executor) {
        delegate.onExecutorAvailable(executor);
    }

    @Override
    public void onExecutorReleased(ExecutorDescriptor executor) {
        delegate.onExecutorReleased(executor);
    }

    /**
     * Primary, secondary and per-executor file transfer callbacks stay separate, each going to the
     * matching delegate method, so a wrapper overriding one kind still forwards the others.
     */
    @Override
    public void onFileTransferStarted(FileTransferStarted event) {
        delegate.onFileTransferStarted(event);
    }

    @Override
    public void onFileTransferProgressed(FileTransferProgressed event) {
        delegate.onFileTransferProgressed(event);
    }

    @Override
    public void onFileTransferFinished(FileTransferFinished event) {
        delegate.onFileTransferFinished(event);
    }

    @Override
    public void onSecondaryFileTransferStarted(FileTransferStarted event) {
        delegate.onSecondaryFileTransferStarted(event);
    }

    @Override
    public void onSecondaryFileTransferProgressed(FileTransferProgressed event) {
        delegate.onSecondaryFileTransferProgressed(event);
    }

    @Override
    public void onSecondaryFileTransferFinished(FileTransferFinished event) {
        delegate.onSecondaryFileTransferFinished(event);
    }

    /**
     * The failed-attempt count is passed on as received; nothing is counted at this level.
     */
    @Override
    public void onConnecting(URI serverUrl, long failedAttempts) {
        delegate.onConnecting(serverUrl, failedAttempts);
    }

    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable failure) {
        // Nullable response and failure go through as they are; a subclass reading them must
        // handle null itself.
        delegate.onConnectionAttemptFailed(serverUrl, attempt, response, failure);
    }

    @Override
    public void onConnected(URI serverUrl) {
        delegate.onConnected(serverUrl);
    }

    @Override
    public void onExecutorFileTransferStarted(ExecutorDescriptor executor, FileTransferStarted event) {
        delegate.onExecutorFileTransferStarted(executor, event);
    }

    @Override
    public void onExecutorFileTransferFinished(ExecutorDescriptor executor, FileTransferFinished event) {
        delegate.onExecutorFileTransferFinished(executor, event);
    }

    /**
     * Partition and test callbacks pass the TestExecution along with the event, both unchanged.
     */
    @Override
    public void onPartitionStarted(TestExecution execution, TestPartitionStarted event) {
        delegate.onPartitionStarted(execution, event);
    }

    @Override
    public void onTestFailure(TestExecution execution, TestFailure event) {
        delegate.onTestFailure(execution, event);
    }

    @Override
    public void onOutputEvent(TestExecution execution, OutputEvent event) {
        delegate.onOutputEvent(execution, event);
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutput event) {
        delegate.onTestOutput(execution, event);
    }

    @Override
    public void onPartitionFinished(TestExecution execution, TestPartitionFinished event) {
        delegate.onPartitionFinished(execution, event);
    }

}
