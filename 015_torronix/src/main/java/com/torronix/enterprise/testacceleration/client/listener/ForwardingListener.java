/*
 * Passes every listener callback straight through to a single wrapped listener, so a subclass
 * overrides only the callbacks it cares about and inherits plain forwarding for the rest. A
 * subclass that overrides a method keeps the chain intact by calling super, which is what sends
 * the event on to the delegate; skipping super drops that event for everything downstream. The
 * delegate is fixed at construction and there is no other state, so ordering and threading follow
 * whatever the caller and the delegate do. TestDurationTracker in this package builds on it.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.annotation.Nullable;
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

/**
 * Package-private and abstract, so it serves only as a base for decorators inside this package and
 * is never instantiated directly.
 */
abstract class ForwardingListener implements Listener {

    /**
     * The single downstream listener. Every method here ends with exactly one call on it, passing
     * the same arguments.
     */
    private final Listener delegate;

    /**
     * The delegate must not be null: it is stored without a check, and the first forwarded
     * callback would then throw NullPointerException.
     */
    ForwardingListener(Listener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(RequestReceivedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ProgressEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(SelectedClassesEvent event) {
        delegate.onEvent(event);
    }

    /**
     * The nullable session is forwarded unchanged; no filtering happens at this layer.
     */
    @Override
    public void onEvent(JvmOutput event, @Nullable PartitionSession session) {
        delegate.onEvent(event, session);
    }

    @Override
    public void onEvent(TestPlanResult event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(SelectionEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(SelectionStatusEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutionPlanEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutionStageEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Plan, stage, limit and partition-creation events all pass through in the order the caller
     * invokes them; this class adds no buffering or reordering.
     */
    @Override
    public void onEvent(PartitionLimitsEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(PartitionCreatedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(TimedMarker event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutorPhaseEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutorStateEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Phase end is a separate callback from phase start, so a subclass that tracks both must
     * override both.
     */
    @Override
    public void onEventEnd(ExecutorPhaseEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public void onEvent(ExecutorAssignmentEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Allocation start and end arrive through separate methods, and each is forwarded on its own.
     */
    @Override
    public void onEvent(ExecutorAllocationEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutorLifecycleEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEventEnd(ExecutorAssignmentEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public void onEventEnd(ExecutorAllocationEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public void onEventEnd(ExecutorLifecycleEvent event) {
        delegate.onEventEnd(event);
    }

    /**
     * Connection callbacks are forwarded with the server address and attempt counts untouched.
     */
    @Override
    public void onConnectionFailed(URI serverUri, long failedConnectionAttempts) {
        delegate.onConnectionFailed(serverUri, failedConnectionAttempts);
    }

    /**
     * The retry cause is an Either holding either a failure reason or a throwable. It is passed on
     * as one value, without inspecting which side is set.
     */
    @Override
    public void onConnectionRetry(URI serverUri, long attempt, Either<ConnectionListener.FailureReason, Throwable> cause) {
        delegate.onConnectionRetry(serverUri, attempt, cause);
    }

    @Override
    public void onConnecting(URI serverUri) {
        delegate.onConnecting(serverUri);
    }

    @Override
    public void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorAssignmentEvent event) {
        delegate.onExecutorEvent(partitionExecutor, event);
    }

    @Override
    public void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorLifecycleEvent event) {
        delegate.onExecutorEvent(partitionExecutor, event);
    }

    /**
     * The three session callbacks for start, end and skip are forwarded independently; none of
     * them is derived from another here.
     */
    @Override
    public void onEvent(SessionStartedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEventEnd(SessionStartedEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public void onEventSkip(SessionStartedEvent event) {
        delegate.onEventSkip(event);
    }

    @Override
    public void onEvent(SessionStatusEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Each execution-scoped event carries its partition execution, which is forwarded with the
     * event so the delegate receives the same context.
     */
    @Override
    public void onExecutionEvent(PartitionExecution executionContext, ExecutorProgressEvent event) {
        delegate.onExecutionEvent(executionContext, event);
    }

    /**
     * TestDurationTracker overrides this start callback and the matching finish callback below. It
     * calls super first, so the delegate sees the event before the tracker updates its own state.
     */
    @Override
    public void onExecutionEvent(PartitionExecution execution, TestExecutionStarted event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestFinishedEvent2 event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestExecutionFinished event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, ExecutorOutputEvent event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public void onEvent(ExecutorRequestEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ExecutorNoticeEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Time ticks are forwarded like events; nothing here keeps a clock.
     */
    @Override
    public void onTime(Instant instant) {
        delegate.onTime(instant);
    }

    @Override
    public void onEvent(RestrictionsChangedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public void onEvent(ConfigChangedEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Warning events are forwarded the same way as the other executor events.
     */
    @Override
    public void onEvent(ExecutorWarningEvent event) {
        delegate.onEvent(event);
    }
}
