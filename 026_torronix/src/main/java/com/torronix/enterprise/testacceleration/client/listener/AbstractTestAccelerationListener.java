/*
 * Gives ClientListener callbacks empty bodies, so a subclass overrides only the events it cares
 * about, as LoggingTestAccelerationListener does. The callbacks cover the server connection, test
 * discovery, selection, executor matching, partitioning, sessions, partitions and per-test
 * messages. No fields are kept, so an instance holds no state and each call returns at once.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesRequested;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesReceived;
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
import com.torronix.enterprise.util.base.Preconditions;
import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Default implementation for listeners of the test acceleration lifecycle. All methods are no-op.
 * Implementers are supposed to override and overwrite each method according to their needs.
 */

public abstract class AbstractTestAccelerationListener implements ClientListener {

    /**
     * failedAttempts counts the attempts that failed before this connection succeeded; the logging
     * subclass reports the connection only when it is above zero.
     */
    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {

    }

    /**
     * failure holds either a WebSocketError or a Throwable; the logging subclass resolves it with
     * handle, giving one lambda for each side.
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {

    }

    @Override
    public void onReconnectAttempt(URI serverUrl) {

    }

    @Override
    public void onExcluded(JvmArgumentsExclusion event) {
    }

    @Override
    public void onRunStarted(TestDiscoveryStarted event) {

    }

    /**
     * session may be null, so an override must not dereference it without a check.
     */
    @Override
    public void onMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {

    }

    @Override
    public void onTestsMerged(TestDiscoveryFinished event) {

    }

    @Override
    public void onSelectionStart(SelectionEvent event) {

    }

    @Override
    public void onSelectionEnd(SelectionResult event) {

    }

    @Override
    public void onExecutorStart(ExecutorMatchingStartedEvent event) {

    }

    @Override
    public void onExecutorStop(ExecutorMatchingFinishedEvent event) {

    }

    /**
     * Paired with onActionEvent: this one receives the request for historical execution times, and
     * that one receives the times.
     */
    @Override
    public void onTaskComplete(HistoricalExecutionTimesRequested event) {

    }

    @Override
    public void onActionEvent(HistoricalExecutionTimesReceived event) {

    }

    /**
     * Receives the PartitioningStartedEvent; onPartitioned receives the matching
     * PartitioningFinishedEvent.
     */
    @Override
    public void onTimeout(PartitioningStartedEvent event) {

    }

    @Override
    public void onPartitioned(PartitioningFinishedEvent event) {

    }

    /**
     * onEvent, onStarted and onFinished are overloaded by event type, and Java picks the overload
     * from the argument's static type at the call site, not its runtime class.
     */
    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutorEvent event) {

    }

    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutionFailedEvent event) {

    }

    @Override
    public void onStarted(ExecutorEvent event) {

    }

    @Override
    public void onStarted(ExecutionCompletedEvent2 event) {

    }

    @Override
    public void onStarted(ExecutionFailedEvent event) {

    }

    @Override
    public void onFinished(ExecutionFailedEvent event) {

    }

    @Override
    public void onFinished(ExecutionCompletedEvent2 event) {

    }

    @Override
    public void onFinished(ExecutorEvent event) {

    }

    @Override
    public void onTestStart(ExecutorLifecycleEvent event) {

    }

    @Override
    public void onSessionOpened(ExecutorLifecycleEvent event) {

    }

    @Override
    public void onTestSkip(ExecutorLifecycleEvent event) {

    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {

    }

    /**
     * The partition and per-test callbacks carry a TestExecutionContext, from which the logging
     * subclass reads the partition number and the executor descriptor.
     */
    @Override
    public void onPartitionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {

    }

    @Override
    public void onTestStarted(TestExecutionContext execution, TestStartedMessage event) {

    }

    @Override
    public void onStdOut(TestExecutionContext execution, StdOutMessage event) {

    }

    @Override
    public void onTestResult(TestExecutionContext execution, TestResultMessage event) {

    }

    @Override
    public void onPartitionFinished(TestExecutionContext execution, ExecutionRequest event) {

    }

    @Override
    public void onExecutorAdded(TestExecutorDescriptor executor) {

    }

    /**
     * reason is free text; the logging subclass prints it as given in its shutdown message.
     */
    @Override
    public void onExecutorRemoved(TestExecutorDescriptor executor, String reason) {

    }

    @Override
    public void onExecutorIdle(TestExecutorDescriptor executor) {

    }
}
