/*
 * Wraps another ClientListener so that each callback runs with the build operation that was
 * current when the wrapper was built, which lets the delegate's work be attributed to that
 * operation even when the callback arrives later. The constructor captures the reference once.
 * Every override shown then sends its call through runWithBuildOperation. That method sets the
 * captured reference, invokes the matching delegate method with the same arguments and clears the
 * current reference afterwards. No other state is kept, so the wrapper adds only this
 * set-call-clear bracket around each delegate call.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.events;

import com.torronix.enterprise.util.lang.Preconditions;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesRequested;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesReceived;
import com.torronix.enterprise.testacceleration.client.listener.ClientListener;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentsExclusion;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionCompletedEvent2;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketError;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.gradle.internal.operations.BuildOperationRef;
import org.gradle.internal.operations.CurrentBuildOperationRef;

/**
 * A wrapper listener that delivers all events to its delegate with the {@link BuildOperationRef}
 * that was current when the listener was created.
 */
public class BuildOperationAwareListener implements ClientListener {
    /**
     * One handle to Gradle's current-build-operation holder, shared by every instance. It is used
     * to read the operation at construction and to set and clear it around each callback.
     */
    private static final CurrentBuildOperationRef currentBuildOperationRef = CurrentBuildOperationRef.instance();
    /**
     * Receives every event unchanged; the wrapper never filters, reorders or drops a call.
     */
    private final ClientListener delegate;
    /**
     * Fixed at construction and reused for every callback, so all events passing through this
     * wrapper are attributed to the same operation, whatever is current when they arrive.
     */
    private final BuildOperationRef capturedOperationRef;

    /**
     * Must be created while the intended build operation is current, because that is the only
     * moment the reference is read. Creating it at another time attributes all later events to
     * whatever operation was current then.
     */
    public BuildOperationAwareListener(ClientListener delegate) {
        this.delegate = delegate;
        this.capturedOperationRef = currentBuildOperationRef.get();
    }

    /**
     * Brackets one delegate call: set the captured operation, run the action, then clear.
     */
    private void runWithBuildOperation(Runnable action) {
        // Overwrites whatever operation was current on the calling thread before the delegate
        // runs.
        currentBuildOperationRef.set(capturedOperationRef);
        try {
            // Runs synchronously, so delegate calls happen in the same order as the callbacks
            // reach this wrapper.
            action.run();
        } finally {
            // Placed in finally so the current reference is cleared even when the delegate throws;
            // the exception still propagates to the caller. Clearing does not bring back the value
            // replaced above, so after any callback no current operation is set.
            currentBuildOperationRef.clear();
        }
    }

    /**
     * Every override follows this pattern: the lambda captures the arguments and forwards them as
     * they are to the delegate method of the same name.
     */
    @Override
    public void onJvmArgumentsExclusion(JvmArgumentsExclusion event) {
        runWithBuildOperation(() -> delegate.onJvmArgumentsExclusion(event));
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        runWithBuildOperation(() -> delegate.onTestDiscoveryStarted(event));
    }

    /**
     * The session may be null and is passed through unchanged; the wrapper makes no null checks of
     * its own.
     */
    @Override
    public void onSessionMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {
        runWithBuildOperation(() -> delegate.onSessionMessage(event, session));
    }

    @Override
    public void onTestDiscoveryFinished(TestDiscoveryFinished event) {
        runWithBuildOperation(() -> delegate.onTestDiscoveryFinished(event));
    }

    @Override
    public void onSelectionEvent(SelectionEvent event) {
        runWithBuildOperation(() -> delegate.onSelectionEvent(event));
    }

    @Override
    public void onSelectionResult(SelectionResult event) {
        runWithBuildOperation(() -> delegate.onSelectionResult(event));
    }

    @Override
    public void onExecutorMatchingStarted(ExecutorMatchingStartedEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorMatchingStarted(event));
    }

    @Override
    public void onExecutorMatchingFinished(ExecutorMatchingFinishedEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorMatchingFinished(event));
    }

    @Override
    public void onHistoricalExecutionTimesRequested(HistoricalExecutionTimesRequested event) {
        runWithBuildOperation(() -> delegate.onHistoricalExecutionTimesRequested(event));
    }

    @Override
    public void onHistoricalExecutionTimesReceived(HistoricalExecutionTimesReceived event) {
        runWithBuildOperation(() -> delegate.onHistoricalExecutionTimesReceived(event));
    }

    @Override
    public void onPartitioningStarted(PartitioningStartedEvent event) {
        runWithBuildOperation(() -> delegate.onPartitioningStarted(event));
    }

    @Override
    public void onPartitioningFinished(PartitioningFinishedEvent event) {
        runWithBuildOperation(() -> delegate.onPartitioningFinished(event));
    }

    @Override
    public void onExecutorStarted(TestExecutorDescriptor executor) {
        runWithBuildOperation(() -> delegate.onExecutorStarted(executor));
    }

    /**
     * The reason is forwarded untouched along with the executor descriptor.
     */
    @Override
    public void onExecutorStopped(TestExecutorDescriptor executor, String reason) {
        runWithBuildOperation(() -> delegate.onExecutorStopped(executor, reason));
    }

    @Override
    public void onExecutorFinished(TestExecutorDescriptor executor) {
        runWithBuildOperation(() -> delegate.onExecutorFinished(executor));
    }

    /**
     * The before and after variants are wrapped separately, so each gets its own set and clear;
     * nothing here links a before call to its after call.
     */
    @Override
    public void beforeExecutorEvent(ExecutorEvent event) {
        runWithBuildOperation(() -> delegate.beforeExecutorEvent(event));
    }

    @Override
    public void beforeExecutionCompleted(ExecutionCompletedEvent2 event) {
        runWithBuildOperation(() -> delegate.beforeExecutionCompleted(event));
    }

    @Override
    public void beforeExecutionFailed(ExecutionFailedEvent event) {
        runWithBuildOperation(() -> delegate.beforeExecutionFailed(event));
    }

    @Override
    public void onExecutorLifecycleStarted(ExecutorLifecycleEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorLifecycleStarted(event));
    }

    @Override
    public void onExecutorLifecycleChanged(ExecutorLifecycleEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorLifecycleChanged(event));
    }

    @Override
    public void onExecutorLifecycleEnded(ExecutorLifecycleEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorLifecycleEnded(event));
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        runWithBuildOperation(() -> delegate.onSessionClosed(event));
    }

    @Override
    public void onExecutionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        runWithBuildOperation(() -> delegate.onExecutionStarted(execution, event));
    }

    /**
     * Uses the same bracket as beforeExecutorEvent; any ordering between the two comes from the
     * caller.
     */
    @Override
    public void afterExecutorEvent(ExecutorEvent event) {
        runWithBuildOperation(() -> delegate.afterExecutorEvent(event));
    }

    @Override
    public void afterExecutionCompleted(ExecutionCompletedEvent2 event) {
        runWithBuildOperation(() -> delegate.afterExecutionCompleted(event));
    }

    @Override
    public void afterExecutionFailed(ExecutionFailedEvent event) {
        runWithBuildOperation(() -> delegate.afterExecutionFailed(event));
    }

    @Override
    public void onTestStarted(TestExecutionContext execution, TestStartedMessage event) {
        runWithBuildOperation(() -> delegate.onTestStarted(execution, event));
    }

    @Override
    public void onTestOutput(TestExecutionContext execution, StdOutMessage event) {
        runWithBuildOperation(() -> delegate.onTestOutput(execution, event));
    }

    @Override
    public void onTestResult(TestExecutionContext execution, TestResultMessage event) {
        runWithBuildOperation(() -> delegate.onTestResult(execution, event));
    }

    /**
     * Connection callbacks are also attributed to the captured operation, even though they concern
     * the server link rather than a test.
     */
    @Override
    public void onReconnecting(URI serverUrl, long failedAttempts) {
        runWithBuildOperation(() -> delegate.onReconnecting(serverUrl, failedAttempts));
    }

    /**
     * The failure value is passed on in the type it arrives in; nothing is unwrapped here.
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {
        runWithBuildOperation(() -> delegate.onConnectionFailed(serverUrl, attempt, failure));
    }

    @Override
    public void onConnected(URI serverUrl) {
        runWithBuildOperation(() -> delegate.onConnected(serverUrl));
    }

    @Override
    public void onExecutorEvent(TestExecutorDescriptor executor, ExecutorEvent event) {
        runWithBuildOperation(() -> delegate.onExecutorEvent(executor, event));
    }

    @Override
    public void onExecutionFailed(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        runWithBuildOperation(() -> delegate.onExecutionFailed(executor, event));
    }

    /**
     * Execution requests are forwarded with their execution context under the same captured
     * operation as every other event.
     */
    @Override
    public void onExecutionRequest(TestExecutionContext execution, ExecutionRequest event) {
        runWithBuildOperation(() -> delegate.onExecutionRequest(execution, event));
    }
}
