/*
 * Gives each Listener callback overridden here an empty body, so a subclass such as
 * LoggingEventListener overrides only the events it reports and silently ignores the rest. The
 * callbacks fall into groups: request and connection notices, test discovery and selection,
 * execution lifecycle, executor and agent lifecycle, sessions, per-partition execution events and
 * a clock tick. No method keeps state or depends on call order.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.java.functional.Either;
import com.torronix.enterprise.testacceleration.client.session.Session;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testacceleration.client.session.TestExecutor;
import com.torronix.enterprise.testacceleration.client.connector.Connector;
import com.torronix.enterprise.testacceleration.client.event.ClientEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ConfigChangedEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitionCreatedEvent;
import com.torronix.enterprise.testacceleration.client.execution.PartitionLimitsEvent;
import com.torronix.enterprise.testacceleration.client.execution.RestrictionsChangedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStatusEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.RequestReceivedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SelectedClassesEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanResult;
import com.torronix.enterprise.testacceleration.client.execution.TimedMarker;
import com.torronix.enterprise.testacceleration.client.executor.event.AgentShuttingDownEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorCompletedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorPreparedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorReadyEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorStoppedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;
import com.torronix.annotations.Nullable;

import java.net.URI;
import java.time.Instant;

/**
 * Being abstract, it can only be used through a subclass that picks which callbacks to override.
 */
public abstract class NoOpEventListener implements Listener {

    @Override
    public void onEvent(RequestReceivedEvent event) {
    }

    /**
     * Connection callbacks take the failure count and attempt number as long values;
     * LoggingEventListener overrides all three to log connection progress.
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long failedAttempts) {
    }

    @Override
    public void onConnectionRetry(URI serverUrl, long attempt, Either<Connector.Response, Throwable> failure) {
    }

    @Override
    public void onConnecting(URI serverUrl) {
    }

    @Override
    public void onEvent(ClientEvent event) {
    }

    @Override
    public void onEvent(SelectedClassesEvent event) {
    }

    @Override
    public void onEvent(JvmOutput event, @Nullable Session session) {
    }

    @Override
    public void onEvent(TestPlanResult event) {
    }

    @Override
    public void onEvent(SelectionStartedEvent event) {
    }

    /**
     * LoggingEventListener's override also writes the debug report, so subclasses that keep this
     * no-op get no report either.
     */
    @Override
    public void onEvent(TestSelectionEvent event) {
    }

    @Override
    public void onEvent(ExecutionFinishedEvent event) {
    }

    @Override
    public void onEvent(ExecutionStartedEvent event) {
    }

    @Override
    public void onEvent(PartitionLimitsEvent event) {
    }

    @Override
    public void onEvent(PartitionCreatedEvent event) {
    }

    @Override
    public void onEvent(TimedMarker event) {
    }

    /**
     * Executor-scoped variants receive the TestExecutor alongside the event, separate from the
     * single-argument onEvent overloads for the same event types below.
     */
    @Override
    public void onExecutorEvent(TestExecutor executor, ExecutorStartedEvent event) {
    }

    @Override
    public void onExecutorEvent(TestExecutor executor, ExecutorCompletedEvent event) {
    }

    @Override
    public void onEvent(ExecutorStartedEvent event) {
    }

    @Override
    public void onEvent(ExecutorFailedEvent event) {
    }

    @Override
    public void onEvent(ExecutorCompletedEvent event) {
    }

    /**
     * The onEventEnd overloads pair with the onEvent overloads of the same event type; both stay
     * empty here.
     */
    @Override
    public void onEventEnd(ExecutorStartedEvent event) {
    }

    @Override
    public void onEventEnd(ExecutorFailedEvent event) {
    }

    @Override
    public void onEventEnd(ExecutorCompletedEvent event) {
    }

    @Override
    public void onEvent(SessionStartedEvent event) {
    }

    @Override
    public void onEventEnd(SessionStartedEvent event) {
    }

    /**
     * Skip counterpart for SessionStartedEvent, beside onEvent and onEventEnd;
     * LoggingEventListener overrides only the end callback of the three.
     */
    @Override
    public void onEventSkip(SessionStartedEvent event) {
    }

    @Override
    public void onEvent(SessionStatusEvent event) {
    }

    /**
     * Per-execution callbacks take the TestExecution first; its partition index and executor are
     * what LoggingEventListener reads for the partition start and finish messages.
     */
    @Override
    public void onExecutionEvent(TestExecution execution, PartitionStartedEvent event) {
    }

    @Override
    public void onExecutionEvent(TestExecution execution, TestExecutionStarted event) {
    }

    @Override
    public void onExecutionEvent(TestExecution execution, TestFinishedEvent2 event) {
    }

    @Override
    public void onExecutionEvent(TestExecution execution, TestExecutionFinished event) {
    }

    @Override
    public void onExecutionEvent(TestExecution execution, PartitionFinishedEvent event) {
    }

    /**
     * ExecutorEvent has both a start and an end callback; the logging subclass reports assignment
     * and release through them.
     */
    @Override
    public void onEvent(ExecutorEvent event) {
    }

    @Override
    public void onEvent(AgentShuttingDownEvent event) {
    }

    @Override
    public void onEventEnd(ExecutorEvent event) {
    }

    @Override
    public void onEvent(ExecutorReadyEvent event) {
    }

    @Override
    public void onEvent(ExecutorPreparedEvent event) {
    }

    /**
     * Receives an Instant with no event attached; the logging subclass leaves it empty.
     */
    @Override
    public void onTime(Instant instant) {
    }

    @Override
    public void onEvent(RestrictionsChangedEvent event) {
    }

    /**
     * Ignored here; LoggingEventListener logs single-partition restrictions from this event.
     */
    @Override
    public void onEvent(ConfigChangedEvent event) {
    }

    @Override
    public void onEvent(ExecutorStoppedEvent event) {
    }
}
