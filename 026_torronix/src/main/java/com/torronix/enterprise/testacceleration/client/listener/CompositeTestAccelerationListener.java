/*
 * Fans each ClientListener callback out to a list of child listeners, calling them one after
 * another in the order they were added, with the same arguments. Children are registered through
 * addListener or through addListenerWithCloseHandler, which also stores a cleanup action keyed by
 * the child's identity. close walks the same list in the same order and runs the action of each
 * child that has one. Nothing is ever removed, so a child stays registered for the life of the
 * composite. An exception thrown by one child leaves forEach, and the children after it are not
 * called for that event.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.ExecutorMatchingStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesReceived;
import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimesRequested;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.PartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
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
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Acceleration listener implementation which has capability of containing multiple registered listeners. The listeners
 * are notified in the order of the registration.
 */
public final class CompositeTestAccelerationListener implements ClientListener, AutoCloseable {

    /**
     * A list keeps duplicates, so a listener added twice is notified twice for every event.
     */
    private final List<ClientListener> listeners = new ArrayList<>();
    /**
     * IdentityHashMap compares keys with ==, so a handler belongs only to the exact instance it
     * was registered with, even if another listener is equal to it.
     */
    private final Map<ClientListener, Consumer<?>> closeHandlers = new IdentityHashMap<>();

    /**
     * Returns its argument so a caller can register a listener and keep a typed reference in one
     * expression.
     */
    public <T extends ClientListener> T addListener(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * The handler is stored before the listener is added. Registering the same instance again
     * replaces its handler in the map but adds a second list entry, so close then runs the newer
     * handler twice.
     */
    @SuppressWarnings("unchecked")
    public <T extends ClientListener> T addListenerWithCloseHandler(T listener, Consumer<? super T> onClose) {
        closeHandlers.put(listener, onClose);
        return addListener(listener);
    }

    /**
     * Every delegate iterates over the live list. A child that registers a listener on this
     * composite during a callback makes ArrayList.forEach throw ConcurrentModificationException.
     */
    @Override
    public void onExcluded(JvmArgumentsExclusion event) {
        listeners.forEach(it -> it.onExcluded(event));
    }

    @Override
    public void onRunStarted(TestDiscoveryStarted event) {
        listeners.forEach(it -> it.onRunStarted(event));
    }

    @Override
    public void onMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {
        // A null session is passed to each child unchanged.
        listeners.forEach(it -> it.onMessage(event, session));
    }

    @Override
    public void onTestsMerged(TestDiscoveryFinished event) {
        listeners.forEach(it -> it.onTestsMerged(event));
    }

    @Override
    public void onSelectionStart(SelectionEvent event) {
        listeners.forEach(it -> it.onSelectionStart(event));
    }

    @Override
    public void onSelectionEnd(SelectionResult event) {
        listeners.forEach(it -> it.onSelectionEnd(event));
    }

    @Override
    public void onExecutorAdded(TestExecutorDescriptor executor) {
        listeners.forEach(it -> it.onExecutorAdded(executor));
    }

    @Override
    public void onExecutorRemoved(TestExecutorDescriptor executor, String reason) {
        listeners.forEach(it -> it.onExecutorRemoved(executor, reason));
    }

    @Override
    public void onExecutorIdle(TestExecutorDescriptor executor) {
        listeners.forEach(it -> it.onExecutorIdle(executor));
    }

    @Override
    public void onExecutorStart(ExecutorMatchingStartedEvent event) {
        listeners.forEach(it -> it.onExecutorStart(event));
    }

    @Override
    public void onExecutorStop(ExecutorMatchingFinishedEvent event) {
        listeners.forEach(it -> it.onExecutorStop(event));
    }

    @Override
    public void onTaskComplete(HistoricalExecutionTimesRequested event) {
        listeners.forEach(it -> it.onTaskComplete(event));
    }

    @Override
    public void onActionEvent(HistoricalExecutionTimesReceived event) {
        listeners.forEach(it -> it.onActionEvent(event));
    }

    @Override
    public void onTimeout(PartitioningStartedEvent event) {
        listeners.forEach(it -> it.onTimeout(event));
    }

    @Override
    public void onPartitioned(PartitioningFinishedEvent event) {
        listeners.forEach(it -> it.onPartitioned(event));
    }

    /**
     * These three overloads are chosen by the caller's static argument type, and each one forwards
     * to the overload of the same type on every child.
     */
    @Override
    public void onStarted(ExecutorEvent event) {
        listeners.forEach(it -> it.onStarted(event));
    }

    @Override
    public void onStarted(ExecutionCompletedEvent2 event) {
        listeners.forEach(it -> it.onStarted(event));
    }

    @Override
    public void onStarted(ExecutionFailedEvent event) {
        listeners.forEach(it -> it.onStarted(event));
    }

    @Override
    public void onFinished(ExecutorEvent event) {
        listeners.forEach(it -> it.onFinished(event));
    }

    @Override
    public void onFinished(ExecutionCompletedEvent2 event) {
        listeners.forEach(it -> it.onFinished(event));
    }

    @Override
    public void onFinished(ExecutionFailedEvent event) {
        listeners.forEach(it -> it.onFinished(event));
    }

    @Override
    public void onTestStart(ExecutorLifecycleEvent event) {
        listeners.forEach(it -> it.onTestStart(event));
    }

    @Override
    public void onSessionOpened(ExecutorLifecycleEvent event) {
        listeners.forEach(it -> it.onSessionOpened(event));
    }

    @Override
    public void onTestSkip(ExecutorLifecycleEvent event) {
        listeners.forEach(it -> it.onTestSkip(event));
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        listeners.forEach(it -> it.onSessionClosed(event));
    }

    @Override
    public void onPartitionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        listeners.forEach(it -> it.onPartitionStarted(execution, event));
    }

    /**
     * Per-test messages go to each child together with the execution context of their partition.
     */
    @Override
    public void onTestStarted(TestExecutionContext execution, TestStartedMessage event) {
        listeners.forEach(it -> it.onTestStarted(execution, event));
    }

    @Override
    public void onStdOut(TestExecutionContext execution, StdOutMessage event) {
        listeners.forEach(it -> it.onStdOut(execution, event));
    }

    @Override
    public void onTestResult(TestExecutionContext execution, TestResultMessage event) {
        listeners.forEach(it -> it.onTestResult(execution, event));
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        listeners.forEach(it -> it.onConnected(serverUrl, failedAttempts));
    }

    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {
        // Every child receives the same failure instance, so none of them should alter it.
        listeners.forEach(it -> it.onConnectionFailed(serverUrl, attempt, failure));
    }

    @Override
    public void onReconnectAttempt(URI serverUrl) {
        listeners.forEach(it -> it.onReconnectAttempt(serverUrl));
    }

    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutorEvent event) {
        listeners.forEach(it -> it.onEvent(executor, event));
    }

    @Override
    public void onEvent(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        listeners.forEach(it -> it.onEvent(executor, event));
    }

    @Override
    public void onPartitionFinished(TestExecutionContext execution, ExecutionRequest event) {
        listeners.forEach(it -> it.onPartitionFinished(execution, event));
    }

    /**
     * Runs the close handlers in registration order and skips children that have none. The cast
     * undoes the wildcard storage; it holds because each handler was stored as a Consumer
     * accepting a supertype of its own key's type. Neither collection is cleared, so a second
     * close runs the handlers again, and a handler that throws stops the ones after it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void close() {
        listeners.forEach(it -> {
            if (closeHandlers.containsKey(it)) {
                Consumer<ClientListener> handler = (Consumer<ClientListener>) closeHandlers.get(it);
                handler.accept(it);
            }
        });
    }
}
