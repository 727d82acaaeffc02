/*
 * Serializes listener callbacks arriving from several threads by making each overridden method
 * synchronized on the wrapper instance and then forwarding the call unchanged to a single
 * delegate. Because the lock is held for the whole delegate call, at most one callback runs inside
 * the delegate at a time through this wrapper, and what the delegate did in one callback is
 * visible to the next under Java's happens-before rule for monitors. Calls that reach the delegate
 * through any other reference do not take this lock.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesReceived;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesRequested;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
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
import com.torronix.enterprise.util.functional.Preconditions;
import com.torronix.nullability.Nullable;

import java.net.URI;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The ThreadSafe and GuardedBy annotations only document intent for tools; the exclusion itself
 * comes from the synchronized keyword on each method, so a callback added to ClientListener needs
 * its own synchronized override here to be covered by the lock.
 */
@ThreadSafe
public class SynchronizedListener implements ClientListener {
    /**
     * The reference is final, but the annotation states that the delegate is only to be called
     * while holding this wrapper's monitor.
     */
    @GuardedBy("this")
    private final ClientListener delegate;

    /**
     * The delegate is stored as given, so a caller that keeps its own reference to it can still
     * call it outside the lock.
     */
    public SynchronizedListener(ClientListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void onExcluded(JvmArgumentsExclusion event) {
        delegate.onExcluded(event);
    }

    @Override
    public synchronized void onRunStarted(TestDiscoveryStarted event) {
        delegate.onRunStarted(event);
    }

    @Override
    public synchronized void onMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {
        delegate.onMessage(event, session);
    }

    @Override
    public synchronized void onTestsMerged(TestDiscoveryFinished event) {
        delegate.onTestsMerged(event);
    }

    @Override
    public synchronized void onSelectionStart(SelectionEvent event) {
        delegate.onSelectionStart(event);
    }

    @Override
    public synchronized void onSelectionEnd(SelectionResult event) {
        delegate.onSelectionEnd(event);
    }

    @Override
    public synchronized void onExecutorStart(ExecutorMatchingStartedEvent event) {
        delegate.onExecutorStart(event);
    }

    @Override
    public synchronized void onExecutorStop(ExecutorMatchingFinishedEvent event) {
        delegate.onExecutorStop(event);
    }

    @Override
    public synchronized void onTaskComplete(HistoricalExecutionTimesRequested event) {
        delegate.onTaskComplete(event);
    }

    @Override
    public synchronized void onActionEvent(HistoricalExecutionTimesReceived event) {
        delegate.onActionEvent(event);
    }

    @Override
    public synchronized void onTimeout(PartitioningStartedEvent event) {
        delegate.onTimeout(event);
    }

    @Override
    public synchronized void onStateChange(PartitioningFinishedEvent event) {
        delegate.onStateChange(event);
    }

    @Override
    public synchronized void onExecutorAdded(TestExecutorDescriptor executor) {
        delegate.onExecutorAdded(executor);
    }

    @Override
    public synchronized void onExecutorRemoved(TestExecutorDescriptor executor, String reason) {
        delegate.onExecutorRemoved(executor, reason);
    }

    @Override
    public synchronized void onExecutorIdle(TestExecutorDescriptor executor) {
        delegate.onExecutorIdle(executor);
    }

    @Override
    public synchronized void onStarted(ExecutorEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public synchronized void onStarted(ExecutionCompletedEvent2 event) {
        delegate.onStarted(event);
    }

    @Override
    public synchronized void onStarted(ExecutionFailedEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public synchronized void onFinished(ExecutionFailedEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public synchronized void onFinished(ExecutorEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public synchronized void onFinished(ExecutionCompletedEvent2 event) {
        delegate.onFinished(event);
    }

    @Override
    public synchronized void onTestStart(ExecutorLifecycleEvent event) {
        delegate.onTestStart(event);
    }

    @Override
    public synchronized void onTestEnd(ExecutorLifecycleEvent event) {
        delegate.onTestEnd(event);
    }

    @Override
    public synchronized void onTestSkip(ExecutorLifecycleEvent event) {
        delegate.onTestSkip(event);
    }

    @Override
    public synchronized void onTestBatch(SessionClosedEvent event) {
        delegate.onTestBatch(event);
    }

    @Override
    public synchronized void onExecutionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        delegate.onExecutionStarted(execution, event);
    }

    @Override
    public synchronized void onTestStartedMessage(TestExecutionContext execution, TestStartedMessage event) {
        delegate.onTestStartedMessage(execution, event);
    }

    @Override
    public synchronized void onStdOutMessage(TestExecutionContext execution, StdOutMessage event) {
        delegate.onStdOutMessage(execution, event);
    }

    @Override
    public synchronized void onTestResultMessage(TestExecutionContext execution, TestResultMessage event) {
        delegate.onTestResultMessage(execution, event);
    }

    @Override
    public synchronized void onConnected(URI serverUrl) {
        delegate.onConnected(serverUrl);
    }

    @Override
    public synchronized void onReconnectAttempt(URI serverUrl, long failedAttempts) {
        delegate.onReconnectAttempt(serverUrl, failedAttempts);
    }

    @Override
    public synchronized void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {
        delegate.onConnectionFailed(serverUrl, attempt, failure);
    }

    @Override
    public synchronized void onEvent(TestExecutorDescriptor executor, ExecutorEvent event) {
        delegate.onEvent(executor, event);
    }

    @Override
    public synchronized void onEvent(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        delegate.onEvent(executor, event);
    }

    @Override
    public synchronized void onExecutionRequest(TestExecutionContext execution, ExecutionRequest event) {
        delegate.onExecutionRequest(execution, event);
    }
}
