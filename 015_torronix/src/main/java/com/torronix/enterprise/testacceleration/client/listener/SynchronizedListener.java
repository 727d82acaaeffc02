/*
 * Serializes all listener callbacks onto one lock before passing them to a wrapped listener, so a
 * delegate that is not thread-safe can receive events from several threads. Every callback is a
 * synchronized instance method, so they all share the monitor of this wrapper object. While one
 * thread is inside any callback, every other thread calling any callback waits, and the delegate
 * therefore never runs two callbacks at once through this wrapper. The lock is held for the full
 * duration of the delegate call, so a slow delegate slows every producing thread.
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
 * Unlike ForwardingListener, this class is public and concrete and does not extend that base. Each
 * method repeats the forwarding with the synchronized modifier added.
 */
public class SynchronizedListener implements Listener {

    /**
     * Calls made directly on this delegate, bypassing the wrapper, are not covered by the lock.
     * Only traffic through this wrapper is serialized.
     */
    private final Listener delegate;

    /**
     * There is no null check: a null delegate is stored and fails on the first callback.
     */
    public SynchronizedListener(Listener delegate) {
        this.delegate = delegate;
    }

    /**
     * The monitor is this wrapper instance, so code elsewhere that synchronizes on the same object
     * also excludes these callbacks.
     */
    @Override
    public synchronized void onEvent(RequestReceivedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ProgressEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(SelectedClassesEvent event) {
        delegate.onEvent(event);
    }

    /**
     * The nullable session is forwarded as given, under the lock.
     */
    @Override
    public synchronized void onEvent(JvmOutput event, @Nullable PartitionSession session) {
        delegate.onEvent(event, session);
    }

    @Override
    public synchronized void onEvent(TestPlanResult event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(SelectionEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(SelectionStatusEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutionPlanEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutionStageEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(PartitionLimitsEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Markers take the same lock as every event, so they are ordered relative to events delivered
     * from other threads.
     */
    @Override
    public synchronized void onEvent(TimedMarker event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(PartitionCreatedEvent event) {
        delegate.onEvent(event);
    }


    @Override
    public synchronized void onEvent(ExecutorRequestEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutorNoticeEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Java monitors are reentrant, so if the delegate calls back into this wrapper on the same
     * thread, the call proceeds. A delegate that blocks waiting on another thread, while that
     * thread is itself calling this wrapper, deadlocks.
     */
    @Override
    public synchronized void onTime(Instant instant) {
        delegate.onTime(instant);
    }

    @Override
    public synchronized void onEvent(ExecutorPhaseEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutorStateEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Phase start and end use the same lock, so the delegate sees them in the order the lock was
     * acquired, and never overlapping.
     */
    @Override
    public synchronized void onEventEnd(ExecutorPhaseEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public synchronized void onEvent(ExecutorAssignmentEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutorAllocationEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ExecutorLifecycleEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(SessionStartedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEventEnd(SessionStartedEvent event) {
        delegate.onEventEnd(event);
    }

    /**
     * Skip is serialized with start and end, so the delegate never handles a skip and a start at
     * the same time.
     */
    @Override
    public synchronized void onEventSkip(SessionStartedEvent event) {
        delegate.onEventSkip(event);
    }

    @Override
    public synchronized void onEvent(SessionStatusEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Execution events arriving on different threads are handed to the delegate one at a time, in
     * the order the lock is acquired. That order need not match event timestamps.
     */
    @Override
    public synchronized void onExecutionEvent(PartitionExecution executionContext, ExecutorProgressEvent event) {
        delegate.onExecutionEvent(executionContext, event);
    }

    @Override
    public synchronized void onEventEnd(ExecutorAssignmentEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public synchronized void onEventEnd(ExecutorAllocationEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public synchronized void onEventEnd(ExecutorLifecycleEvent event) {
        delegate.onEventEnd(event);
    }

    @Override
    public synchronized void onExecutionEvent(PartitionExecution execution, TestExecutionStarted event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public synchronized void onExecutionEvent(PartitionExecution execution, TestFinishedEvent2 event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public synchronized void onExecutionEvent(PartitionExecution execution, TestExecutionFinished event) {
        delegate.onExecutionEvent(execution, event);
    }

    /**
     * Connection callbacks share the lock with test events, so a connection report waits behind
     * any test event the delegate is currently handling.
     */
    @Override
    public synchronized void onConnectionFailed(URI serverUri, long failedConnectionAttempts) {
        delegate.onConnectionFailed(serverUri, failedConnectionAttempts);
    }

    @Override
    public synchronized void onConnectionRetry(URI serverUri, long attempt, Either<ConnectionListener.FailureReason, Throwable> cause) {
        delegate.onConnectionRetry(serverUri, attempt, cause);
    }

    @Override
    public synchronized void onConnecting(URI serverUri) {
        delegate.onConnecting(serverUri);
    }

    @Override
    public synchronized void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorAssignmentEvent event) {
        delegate.onExecutorEvent(partitionExecutor, event);
    }

    @Override
    public synchronized void onExecutorEvent(PartitionExecutor partitionExecutor, ExecutorLifecycleEvent event) {
        delegate.onExecutorEvent(partitionExecutor, event);
    }

    @Override
    public synchronized void onExecutionEvent(PartitionExecution execution, ExecutorOutputEvent event) {
        delegate.onExecutionEvent(execution, event);
    }

    @Override
    public synchronized void onEvent(RestrictionsChangedEvent event) {
        delegate.onEvent(event);
    }

    @Override
    public synchronized void onEvent(ConfigChangedEvent event) {
        delegate.onEvent(event);
    }

    /**
     * Like the rest, this holds the lock only for the single delegate call and releases it on
     * return or when an exception is thrown.
     */
    @Override
    public synchronized void onEvent(ExecutorWarningEvent event) {
        delegate.onEvent(event);
    }

}
