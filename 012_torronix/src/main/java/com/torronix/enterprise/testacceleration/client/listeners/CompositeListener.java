/*
 * Fans every Listener callback out to a list of registered listeners, calling each in registration
 * order with the arguments unchanged. Listeners join through register, or through
 * registerWithCloseCallback, which also records a per-instance callback in an identity-keyed map.
 * close walks the same list and runs the recorded callback for each listener that has one. A
 * listener that throws stops delivery of that event to the listeners after it, since the exception
 * leaves forEach.
 */
package com.torronix.enterprise.testacceleration.client.listeners;

import com.torronix.enterprise.testacceleration.client.agent.AgentExecutor;
import com.torronix.enterprise.testacceleration.client.agent.ExecutorSession;
import com.torronix.enterprise.testacceleration.client.agent.PartitionExecution;
import com.torronix.enterprise.testacceleration.client.events.ClientEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.execution.ListenerEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitionedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ProgressEvent;
import com.torronix.enterprise.testacceleration.client.execution.ReportEventFactory;
import com.torronix.enterprise.testacceleration.client.execution.SelectionEventFactory;
import com.torronix.enterprise.testacceleration.client.execution.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionOpenedEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.AgentEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorStoppedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionCompletedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionStatusMessage;
import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Implements AutoCloseable, so it can sit in try-with-resources and have its close callbacks run
 * on exit.
 */
public final class CompositeListener implements Listener, AutoCloseable {

    /**
     * Delivery order; the same instance added twice stays in the list twice and receives each
     * event twice.
     */
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Keyed by object identity, so two listeners that are equal() still keep separate callbacks,
     * and a second registration of the same instance replaces its callback.
     */
    private final Map<Listener, Consumer<?>> closeCallbacks = new IdentityHashMap<>();

    /**
     * Returns its argument typed as T, so a caller can write Foo foo = composite.register(new
     * Foo()) and keep the concrete type.
     */
    public <T extends Listener> T register(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * Stores the callback, then registers; the wildcard Consumer<? super T> lets a callback
     * written for a supertype of T be attached.
     */
    public <T extends Listener> T registerWithCloseCallback(T listener, Consumer<? super T> onClose) {
        closeCallbacks.put(listener, onClose);
        return register(listener);
    }

    @Override
    public void onClientEvent(ClientEvent event) {
        // Every forwarding method has this shape: listeners.forEach over the live list, passing
        // the arguments through untouched.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onClientEvent(event));
    }

    @Override
    public void onSelectionEventFactory(SelectionEventFactory event) {
        // Listeners registered after an event was dispatched do not receive it; nothing is
        // buffered or replayed.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onSelectionEventFactory(event));
    }

    @Override
    public void onJvmOutput(JvmOutputEvent event, @Nullable ExecutorSession session) {
        // The session may be null and is handed on as is, so each listener must handle that.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onJvmOutput(event, session));
    }

    @Override
    public void onTestDiscovery(ReportEventFactory event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onTestDiscovery(event));
    }

    @Override
    public void onSelectionCompleted(SelectionCompletedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onSelectionCompleted(event));
    }

    @Override
    public void onTestSelection(SelectionEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onTestSelection(event));
    }

    @Override
    public void onExecutorAdded(AgentExecutor executor) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutorAdded(executor));
    }

    @Override
    public void onAgentShutdown(AgentExecutor executor, String reason) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onAgentShutdown(executor, reason));
    }

    @Override
    public void onExecutorRemoved(AgentExecutor executor) {
        // Removing an executor unregisters nothing from this composite; there is no way to remove
        // a listener once added.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutorRemoved(executor));
    }

    @Override
    public void onExecutionEvent(ExecutionEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutionEvent(event));
    }

    @Override
    public void onTestPlan(TestPlanEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onTestPlan(event));
    }

    @Override
    public void onListenerEvent(ListenerEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onListenerEvent(event));
    }

    @Override
    public void onExecutorEvent(ExecutorEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutorEvent(event));
    }

    /**
     * Progress events are dispatched synchronously on the caller's thread, so a slow listener
     * delays every listener after it.
     */
    @Override
    public void onProgress(ProgressEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onProgress(event));
    }

    @Override
    public void onPartitioned(PartitionedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitioned(event));
    }

    @Override
    public void onExecutorStarted(ExecutorStartedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutorStarted(event));
    }

    @Override
    public void onExecutorStopped(ExecutorStoppedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onExecutorStopped(event));
    }

    @Override
    public void onAgentEvent(AgentEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onAgentEvent(event));
    }

    @Override
    public void beforeSessionOpened(SessionOpenedEvent event) {
        // Each of the three session-opened phases finishes its pass over all listeners before
        // returning, so if a caller invokes before, on and after in sequence, every listener sees
        // before before any sees on.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.beforeSessionOpened(event));
    }

    @Override
    public void onSessionOpened(SessionOpenedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onSessionOpened(event));
    }

    @Override
    public void afterSessionOpened(SessionOpenedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.afterSessionOpened(event));
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onSessionClosed(event));
    }

    @Override
    public void onPartitionStarted(PartitionExecution execution, PartitionStartedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitionStarted(execution, event));
    }

    @Override
    public void afterExecutorStarted(ExecutorStartedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.afterExecutorStarted(event));
    }

    @Override
    public void afterExecutorStopped(ExecutorStoppedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.afterExecutorStopped(event));
    }

    @Override
    public void afterAgentEvent(AgentEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.afterAgentEvent(event));
    }

    @Override
    public void onPartitionResult(PartitionExecution execution, PartitionResultMessage event) {
        // Partition messages are forwarded with the PartitionExecution they belong to, as are all
        // the partition callbacks here.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitionResult(execution, event));
    }

    @Override
    public void onPartitionStatus(PartitionExecution execution, PartitionStatusMessage event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitionStatus(execution, event));
    }

    @Override
    public void onPartitionMessage(PartitionExecution execution, PartitionMessage event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitionMessage(execution, event));
    }

    @Override
    public void onReconnected(URI serverUrl, long failedConnectionAttempts) {
        // The failed-attempt count is a long and passes through unchanged, including zero.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onReconnected(serverUrl, failedConnectionAttempts));
    }

    @Override
    public void onConnectionAttemptFailed(
        URI serverUrl,
        long attemptCount,
        @Nullable HandshakeResponse response,
        @Nullable Throwable failure
    ) {
        // Response and failure are both nullable and are forwarded without checks; each listener
        // interprets them itself.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onConnectionAttemptFailed(serverUrl, attemptCount, response, failure));
    }

    @Override
    public void onConnectionLost(URI serverUrl) {
        // Only the server URI is passed; each listener decides whether and how to report the lost
        // connection.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onConnectionLost(serverUrl));
    }

    @Override
    public void onAgentExecutorStarted(AgentExecutor executor, ExecutorStartedEvent event) {
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onAgentExecutorStarted(executor, event));
    }

    @Override
    public void onAgentExecutorEvent(AgentExecutor executor, AgentEvent event) {
        // Carries the executor alongside the agent event, unlike onAgentEvent, which forwards the
        // event alone.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onAgentExecutorEvent(executor, event));
    }

    @Override
    public void onPartitionFinished(PartitionExecution execution, PartitionFinishedEvent event) {
        // Forwarded like the rest; the composite keeps no per-partition state.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> listener.onPartitionFinished(execution, event));
    }

    // Runs the close callbacks of the listeners registered with one
    @Override
    public void close() {
        // Iterates the listener list, not the callback map, so callbacks run in registration order
        // and once per list entry: an instance registered twice has its callback run twice. The
        // list is not cleared, so a second close runs the callbacks again.
        listeners.forEach((Consumer<Listener> & Serializable) listener -> {
            if (closeCallbacks.containsKey(listener)) {
                // The unchecked cast holds because registerWithCloseCallback stored each callback
                // under the very listener it accepts.
                @SuppressWarnings("unchecked")
                Consumer<Listener> onClose = (Consumer<Listener>) closeCallbacks.get(listener);
                onClose.accept(listener);
            }
        });
    }

}
