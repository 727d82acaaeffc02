/*
 * Passes every listener callback it overrides straight to a wrapped ClientListener, so a subclass
 * can override only the callbacks it cares about and inherit plain forwarding for the rest. A
 * subclass that overrides a method and still wants the delegate to see the event must call the
 * super method itself; TestDurationListener does this first, so the delegate is notified before
 * its own bookkeeping. No state is kept beyond the delegate, and no call is filtered, reordered or
 * buffered.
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

/**
 * Package-private and abstract, so instances only come from subclasses in this package, such as
 * the one built by TestDurationListener.wrap.
 */
abstract class ForwardingListener implements ClientListener {

    /**
     * Receives every forwarded call; it is set once and never replaced, so the chain of wrappers
     * is fixed at construction.
     */
    private final ClientListener delegate;

    /**
     * The delegate is stored without a null check, so a null delegate only fails, with a
     * NullPointerException, on the first forwarded callback.
     */
    ForwardingListener(ClientListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onExcluded(JvmArgumentsExclusion event) {
        delegate.onExcluded(event);
    }

    @Override
    public void onRunStarted(TestDiscoveryStarted event) {
        delegate.onRunStarted(event);
    }

    @Override
    public void onMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {
        delegate.onMessage(event, session);
    }

    @Override
    public void onTestsMerged(TestDiscoveryFinished event) {
        delegate.onTestsMerged(event);
    }

    @Override
    public void onSelectionStart(SelectionEvent event) {
        delegate.onSelectionStart(event);
    }

    @Override
    public void onSelectionEnd(SelectionResult event) {
        delegate.onSelectionEnd(event);
    }

    @Override
    public void onExecutorStart(ExecutorMatchingStartedEvent event) {
        delegate.onExecutorStart(event);
    }

    @Override
    public void onExecutorStop(ExecutorMatchingFinishedEvent event) {
        delegate.onExecutorStop(event);
    }

    @Override
    public void onTaskComplete(HistoricalExecutionTimesRequested event) {
        delegate.onTaskComplete(event);
    }

    @Override
    public void onActionEvent(HistoricalExecutionTimesReceived event) {
        delegate.onActionEvent(event);
    }

    @Override
    public void onTimeout(PartitioningStartedEvent event) {
        delegate.onTimeout(event);
    }

    @Override
    public void onStateChange(PartitioningFinishedEvent event) {
        delegate.onStateChange(event);
    }

    /**
     * Executor descriptors are passed through; this class keeps no record of which executors were
     * added, removed or idle.
     */
    @Override
    public void onExecutorAdded(TestExecutorDescriptor executor) {
        delegate.onExecutorAdded(executor);
    }

    @Override
    public void onExecutorRemoved(TestExecutorDescriptor executor, String reason) {
        delegate.onExecutorRemoved(executor, reason);
    }

    @Override
    public void onExecutorIdle(TestExecutorDescriptor executor) {
        delegate.onExecutorIdle(executor);
    }

    /**
     * The onStarted, onFinished and onEvent overloads are chosen by the static argument type, so
     * each forwards to the matching overload on the delegate; changing a parameter type here would
     * route the event to whichever overload then matches.
     */
    @Override
    public void onStarted(ExecutorEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public void onStarted(ExecutionCompletedEvent2 event) {
        delegate.onStarted(event);
    }

    @Override
    public void onStarted(ExecutionFailedEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public void onFinished(ExecutionFailedEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public void onFinished(ExecutorEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public void onFinished(ExecutionCompletedEvent2 event) {
        delegate.onFinished(event);
    }

    /**
     * Both onEvent overloads forward the executor and event together without checking which
     * executor sent the event.
     */
    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutorEvent event) {
        delegate.onEvent(executor, event);
    }

    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        delegate.onEvent(executor, event);
    }

    @Override
    public void onConnected(URI serverUrl) {
        delegate.onConnected(serverUrl);
    }

    /**
     * failedAttempts is passed through untouched; this class neither counts nor limits reconnect
     * attempts.
     */
    @Override
    public void onReconnectAttempt(URI serverUrl, long failedAttempts) {
        delegate.onReconnectAttempt(serverUrl, failedAttempts);
    }

    /**
     * The failure value is handed on without being inspected or unwrapped.
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {
        delegate.onConnectionFailed(serverUrl, attempt, failure);
    }

    @Override
    public void onTestStart(ExecutorLifecycleEvent event) {
        delegate.onTestStart(event);
    }

    @Override
    public void onTestEnd(ExecutorLifecycleEvent event) {
        delegate.onTestEnd(event);
    }

    @Override
    public void onTestSkip(ExecutorLifecycleEvent event) {
        delegate.onTestSkip(event);
    }

    @Override
    public void onTestBatch(SessionClosedEvent event) {
        delegate.onTestBatch(event);
    }

    @Override
    public void onExecutionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        delegate.onExecutionStarted(execution, event);
    }

    /**
     * TestDurationListener overrides this and onTestResultMessage, calling super first so the
     * delegate sees each message before durations are tracked.
     */
    @Override
    public void onTestStartedMessage(TestExecutionContext execution, TestStartedMessage event) {
        delegate.onTestStartedMessage(execution, event);
    }

    @Override
    public void onStdOutMessage(TestExecutionContext execution, StdOutMessage event) {
        delegate.onStdOutMessage(execution, event);
    }

    @Override
    public void onTestResultMessage(TestExecutionContext execution, TestResultMessage event) {
        delegate.onTestResultMessage(execution, event);
    }

    @Override
    public void onExecutionRequest(TestExecutionContext execution, ExecutionRequest event) {
        delegate.onExecutionRequest(execution, event);
    }
}
