/*
 * Fans every listener callback out to an ordered list of registered listeners and, on close, runs
 * per-listener close actions. Callers build the composite with register or registerWithClose, then
 * pass it wherever a single Listener is expected. Each callback forwards the same arguments to
 * every registered listener in registration order. The listener list and the close-action map are
 * the only state, and nothing here synchronizes them; SynchronizedListener in this package is the
 * wrapper that serializes calls. close runs only the actions that were attached through
 * registerWithClose.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.io.Closeables;
import com.torronix.enterprise.java.util.Either;
import com.torronix.enterprise.testacceleration.client.connector.ConnectionListener;
import com.torronix.enterprise.testacceleration.client.execution.ConfigChangedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionPlanEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionStageEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitionCreatedEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitionLimitsEvent;
import com.torronix.enterprise.testacceleration.client.execution.RequestReceivedEvent;
import com.torronix.enterprise.testacceleration.client.execution.RestrictionsChangedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SelectedClassesEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStatusEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanResult;
import com.torronix.enterprise.testacceleration.client.execution.TimedMarker;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorAllocationEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorAssignmentEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorNoticeEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorOutputEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorPhaseEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorProgressEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorRequestEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorStateEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorWarningEvent;
import com.torronix.enterprise.testacceleration.client.partition.PartitionExecution;
import com.torronix.enterprise.testacceleration.client.partition.PartitionExecutor;
import com.torronix.enterprise.testacceleration.client.partition.PartitionSession;
import com.torronix.enterprise.testacceleration.client.progress.ProgressEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStatusEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;

import java.net.URI;
import java.time.Instant;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class CompositeListener implements Listener, AutoCloseable {

    /**
     * Dispatch order is registration order. A listener registered twice appears twice in this list
     * and receives every event twice.
     */
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Keyed by reference identity rather than equals, so two equal but distinct listener objects
     * each keep their own close action. Holds entries only for listeners registered through
     * registerWithClose.
     */
    private final Map<Listener, Consumer<?>> closeActions = new IdentityHashMap<>();

    /**
     * Returns the argument with its own static type, so callers can register a listener and keep a
     * typed reference in one expression. No close action is attached.
     */
    public <T extends Listener> T register(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * Stores the close action before adding the listener to the dispatch list. Registering the
     * same instance again with a new action replaces the old action in the map but adds another
     * list entry, so close then runs the newer action once per entry.
     */
    public <T extends Listener> T registerWithClose(T listener, Consumer<? super T> onClose) {
        closeActions.put(listener, onClose);
        return register(listener);
    }

    /**
     * Like every callback below, this uses List.forEach, which catches nothing. If one listener
     * throws, listeners registered after it do not see the event, and the exception reaches the
     * caller.
     */
    @Override
    public void onEvent(RequestReceivedEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ProgressEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(SelectedClassesEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    /**
     * The session may be null and is handed to each listener unchanged.
     */
    @Override
    public void onEvent(JvmOutput event, @Nullable PartitionSession session) {
        listeners.forEach(l -> l.onEvent(event, session));
    }

    @Override
    public void onEvent(TestPlanResult event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(SelectionEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(SelectionStatusEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorRequestEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorNoticeEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    /**
     * Time ticks fan out the same way as events, so every registered listener sees the same
     * instant.
     */
    @Override
    public void onTime(Instant instant) {
        listeners.forEach(l -> l.onTime(instant));
    }

    @Override
    public void onEvent(ExecutorPhaseEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorStateEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    /**
     * End callbacks are forwarded separately from the matching start callbacks; pairing them is
     * left to each listener.
     */
    @Override
    public void onEventEnd(ExecutorPhaseEvent event) {
        listeners.forEach(l -> l.onEventEnd(event));
    }

    @Override
    public void onEvent(ExecutionPlanEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutionStageEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(PartitionLimitsEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(PartitionCreatedEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(TimedMarker event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(RestrictionsChangedEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(ConfigChangedEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorAssignmentEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorAllocationEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(ExecutorLifecycleEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEvent(SessionStartedEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    @Override
    public void onEventEnd(SessionStartedEvent event) {
        listeners.forEach(l -> l.onEventEnd(event));
    }

    @Override
    public void onEventSkip(SessionStartedEvent event) {
        listeners.forEach(l -> l.onEventSkip(event));
    }

    @Override
    public void onEvent(SessionStatusEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    /**
     * Execution events carry the partition execution alongside the event, and both are forwarded
     * together to each listener.
     */
    @Override
    public void onExecutionEvent(PartitionExecution executionContext, ExecutorProgressEvent event) {
        listeners.forEach(l -> l.onExecutionEvent(executionContext, event));
    }

    @Override
    public void onEventEnd(ExecutorAssignmentEvent event) {
        listeners.forEach(l -> l.onEventEnd(event));
    }

    @Override
    public void onEventEnd(ExecutorAllocationEvent event) {
        listeners.forEach(l -> l.onEventEnd(event));
    }

    @Override
    public void onEventEnd(ExecutorLifecycleEvent event) {
        listeners.forEach(l -> l.onEventEnd(event));
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestExecutionStarted event) {
        listeners.forEach(l -> l.onExecutionEvent(execution, event));
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestFinishedEvent2 event) {
        listeners.forEach(l -> l.onExecutionEvent(execution, event));
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestExecutionFinished event) {
        listeners.forEach(l -> l.onExecutionEvent(execution, event));
    }

    /**
     * The attempt count is passed through as given; no counting happens here.
     */
    @Override
    public void onConnectionFailed(URI serverUri, long failedConnectionAttempts) {
        listeners.forEach(l -> l.onConnectionFailed(serverUri, failedConnectionAttempts));
    }

    @Override
    public void onConnectionRetry(URI serverUri, long attempt, Either<ConnectionListener.FailureReason, Throwable> cause) {
        listeners.forEach(l -> l.onConnectionRetry(serverUri, attempt, cause));
    }

    @Override
    public void onConnecting(URI serverUri) {
        listeners.forEach(l -> l.onConnecting(serverUri));
    }

    @Override
    public void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorAssignmentEvent event) {
        listeners.forEach(l -> l.onExecutorEvent(partitionExecutor, event));
    }

    @Override
    public void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorLifecycleEvent event) {
        listeners.forEach(l -> l.onExecutorEvent(partitionExecutor, event));
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, ExecutorOutputEvent event) {
        listeners.forEach(l -> l.onExecutionEvent(execution, event));
    }

    @Override
    public void onEvent(ExecutorWarningEvent event) {
        listeners.forEach(l -> l.onEvent(event));
    }

    /**
     * Walks the dispatch list rather than the map, so close actions run in registration order and
     * only for listeners that are in the list. Listeners added with plain register are skipped.
     * How failures from individual actions are combined is left to Closeables.closeAll.
     */
    @Override
    public void close() {
        Closeables.closeAll(listeners.stream()
            .filter(closeActions::containsKey)
            .map(listener -> closeAction(listener, closeActions.get(listener))));
    }

    /**
     * Adapts a stored close action into an AutoCloseable bound to its listener. The unchecked cast
     * holds because registerWithClose only pairs a Consumer<? super T> with a listener of type T,
     * so accepting that listener matches the action's real parameter type.
     */
    @SuppressWarnings("unchecked")
    private static AutoCloseable closeAction(Listener listener, Consumer<?> action) {
        // The action runs lazily, only when closeAll invokes close on the returned object.
        return () -> ((Consumer<Listener>)action).accept(listener);
    }

}
