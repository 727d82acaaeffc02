/*
 * Fans every listener callback out to a list of registered delegates and, on close, runs
 * per-listener cleanup actions. Callers register delegates through addListener or
 * addListenerWithCloseAction, then hand the composite to event sources as a single
 * ExecutionEventListener. Each callback walks the list in registration order and passes the same
 * arguments unchanged to each delegate. The list and the identity map of close actions are the
 * only shared state, and close reads both, running actions in list order.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorPoolEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.LocalExecutorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.RemoteExecutorEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorResultEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitioningEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ProgressEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEndEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Holds no event state of its own: what a callback does depends only on the delegates registered
 * at the time of the call. An exception thrown by one delegate stops delivery of that event to the
 * delegates after it.
 */
public final class CompositeListener implements ExecutionEventListener, AutoCloseable {

    /**
     * Registration order is delivery order, and duplicates are kept, so a listener added twice
     * receives each event twice. The list is not synchronized, and ArrayList.forEach throws
     * ConcurrentModificationException if a delegate registers another listener while an event is
     * being delivered, so registration belongs before dispatch starts.
     */
    private final List<ExecutionEventListener> listeners = new ArrayList<>();
    /**
     * Keyed by reference identity rather than equals, so two distinct but equal listener instances
     * each keep their own action. Registering the same instance again replaces its earlier action.
     */
    private final Map<ExecutionEventListener, Consumer<?>> closeActions = new IdentityHashMap<>();

    /**
     * Returns the argument with its own static type, so a caller can create, register and keep a
     * typed reference in one expression.
     */
    public <T extends ExecutionEventListener> T addListener(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * Stores the action before appending to the list, and the action runs only from close.
     * Example: adding listener L twice, first with action A and then with B, leaves L in the list
     * twice and only B in the map, so close calls B on L twice and never calls A.
     */
    public <T extends ExecutionEventListener> T addListenerWithCloseAction(T listener, Consumer<? super T> onClose) {
        closeActions.put(listener, onClose);
        return addListener(listener);
    }

    /**
     * Every callback below has the same shape: iterate the delegates in list order and forward the
     * unchanged arguments. The composite itself never filters, copies or reorders events.
     */
    @Override
    public void report(ExclusionReport event) {
        listeners.forEach(delegate -> delegate.report(event));
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        listeners.forEach(delegate -> delegate.onClassSelection(event));
    }

    /**
     * The session argument may be null and reaches every delegate as null, so delegates must
     * accept that.
     */
    @Override
    public void onMessage(JvmOutputMessage event, @Nullable TestSessionDescriptor session) {
        listeners.forEach(delegate -> delegate.onMessage(event, session));
    }

    @Override
    public void onSelectionUpdate(SelectionEvent event) {
        listeners.forEach(delegate -> delegate.onSelectionUpdate(event));
    }

    @Override
    public void onStarted(TestSelectionStarted event) {
        listeners.forEach(delegate -> delegate.onStarted(event));
    }

    @Override
    public void onFinished(TestSelectionFinished event) {
        listeners.forEach(delegate -> delegate.onFinished(event));
    }

    @Override
    public void onStart(TestExecutorDescriptor executor) {
        listeners.forEach(delegate -> delegate.onStart(executor));
    }
    @Override
    public void onShutdown(TestExecutorDescriptor executor, String reason) {
        listeners.forEach(delegate -> delegate.onShutdown(executor, reason));
    }
    @Override
    public void onEnd(TestExecutorDescriptor executor) {
        listeners.forEach(delegate -> delegate.onEnd(executor));
    }
    @Override
    public void onProgress(ProgressEvent event) {
        listeners.forEach(delegate -> delegate.onProgress(event));
    }

    @Override
    public void onExecutorResult(ExecutorResultEvent event) {
        listeners.forEach(delegate -> delegate.onExecutorResult(event));
    }

    @Override
    public void onStatus(PartitioningEvent event) {
        listeners.forEach(delegate -> delegate.onStatus(event));
    }

    /**
     * The onStarted, onFinished, onMessage and onExecutionEvent overloads are chosen by the
     * argument's static type, so each overload forwards to the same-typed overload of every
     * delegate and never to a sibling overload.
     */
    @Override
    public void onStarted(LocalExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onStarted(event));
    }

    @Override
    public void onStarted(ExecutorPoolEvent event) {
        listeners.forEach(delegate -> delegate.onStarted(event));
    }

    @Override
    public void onStarted(RemoteExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onStarted(event));
    }

    @Override
    public void onSessionOpening(SessionEvent event) {
        listeners.forEach(delegate -> delegate.onSessionOpening(event));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        listeners.forEach(delegate -> delegate.onSessionOpened(event));
    }

    @Override
    public void onSessionClosing(SessionEvent event) {
        listeners.forEach(delegate -> delegate.onSessionClosing(event));
    }

    @Override
    public void onSessionClosed(SessionEndEvent event) {
        listeners.forEach(delegate -> delegate.onSessionClosed(event));
    }

    @Override
    public void onFinished(LocalExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onFinished(event));
    }

    @Override
    public void onFinished(ExecutorPoolEvent event) {
        listeners.forEach(delegate -> delegate.onFinished(event));
    }

    @Override
    public void onFinished(RemoteExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onFinished(event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
        listeners.forEach(delegate -> delegate.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionResultMessage event) {
        listeners.forEach(delegate -> delegate.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
        listeners.forEach(delegate -> delegate.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) {
        listeners.forEach(delegate -> delegate.onMessage(execution, event));
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        listeners.forEach(delegate -> delegate.onConnected(serverUrl, failedAttempts));
    }

    /**
     * Either response or failure may be null; they are forwarded as received, so each delegate
     * decides which case it is handling.
     */
    @Override
    public void onAttemptFailed(URI serverUrl,
                                long attempt,
                                @Nullable ConnectionResponse response,
                                @Nullable Throwable failure) {
        listeners.forEach(delegate -> delegate.onAttemptFailed(serverUrl, attempt, response, failure));
    }

    @Override
    public void onDisconnected(URI serverUrl) {
        listeners.forEach(delegate -> delegate.onDisconnected(serverUrl));
    }

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, LocalExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onExecutionEvent(executor, event));
    }

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, RemoteExecutorEvent event) {
        listeners.forEach(delegate -> delegate.onExecutionEvent(executor, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
        listeners.forEach(delegate -> delegate.onMessage(execution, event));
    }

    /**
     * Runs actions in list order and skips listeners that have none. Neither the list nor the map
     * is cleared, so the composite keeps dispatching afterwards and a second close runs every
     * action again. An action that throws stops the actions after it.
     */
    @Override
    public void close() {
        listeners.forEach(listener -> {
            // The unchecked cast holds because each action was stored under the very listener
            // whose type it was declared for in addListenerWithCloseAction.
            if (closeActions.containsKey(listener)) {
                ((Consumer<Object>) closeActions.get(listener)).accept(listener);
            }
        });
    }
}
