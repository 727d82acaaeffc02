/*
 * Listener whose every callback does nothing, so a subclass overrides just the events it needs and
 * inherits empty bodies for the rest. Being abstract, it is used only through a subclass, such as
 * an anonymous class. Unlike DelegatingListener it holds no state and forwards nothing, so any
 * event not overridden ends here.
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

/**
 * The empty implementations below are what make each override optional for a subclass.
 */
public abstract class NoOpListener implements CompositeListener2 {

    /**
     * Connection callbacks do nothing, so an override gains nothing by calling super.
     */
    @Override
    public void onConnecting(URI serverUrl, long failedAttempts) {
    }

    /**
     * Ignores both nullable arguments, so a null response or failure needs no special care in an
     * override that calls super.
     */
    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable failure) {
    }

    @Override
    public void onConnected(URI serverUrl) {
    }

    @Override
    public void onExclusionReport(ExclusionReport event) {
    }

    @Override
    public void onExecutionTimestamp(ExecutionTimestamp event) {
    }

    /**
     * An ExecutionOutcome reaching this base is dropped without being recorded, unlike in
     * ExecutionTimingListener.
     */
    @Override
    public void onExecutionOutcome(ExecutionOutcome event) {
    }

    @Override
    public void onExecutorEstimate(ExecutorEstimate event) {
    }

    @Override
    public void onPartitionEstimate(PartitionEstimate event) {
    }

    @Override
    public void onExecutorFileTransferStarted(ExecutorDescriptor executor, FileTransferStarted event) {
    }

    @Override
    public void onExecutorFileTransferFinished(ExecutorDescriptor executor, FileTransferFinished event) {
    }

    @Override
    public void onFileTransferStarted(FileTransferStarted event) {
    }

    @Override
    public void onFileTransferProgressed(FileTransferProgressed event) {
    }

    @Override
    public void onFileTransferFinished(FileTransferFinished event) {
    }

    /**
     * Secondary transfers have their own empty callbacks, so overriding onFileTransferStarted does
     * not catch secondary starts.
     */
    @Override
    public void onSecondaryFileTransferStarted(FileTransferStarted event) {
    }

    @Override
    public void onSecondaryFileTransferProgressed(FileTransferProgressed event) {
    }

    @Override
    public void onSecondaryFileTransferFinished(FileTransferFinished event) {
    }

    /**
     * Partition and test callbacks ignore their TestExecution too; overriding one of them leaves
     * the other events of that partition unseen.
     */
    @Override
    public void onPartitionStarted(TestExecution execution, TestPartitionStarted event) {
    }

    @Override
    public void onTestFailure(TestExecution execution, TestFailure event) {
    }

    @Override
    public void onOutputEvent(TestExecution execution, OutputEvent event) {
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutput event) {
    }

    @Override
    public void onPartitionFinished(TestExecution execution, TestPartitionFinished event) {
    }

    @Override
    public void onExecutorAvailable(ExecutorDescriptor executor) {
    }

    @Override
    public void onExecutorReleased(ExecutorDescriptor executor) {
    }

    @Override
    public void onEventStep(EventStep event) {
    }
}
