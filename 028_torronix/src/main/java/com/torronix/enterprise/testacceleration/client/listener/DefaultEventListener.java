/*
 * Gives every listener callback shown here an empty body, so subclasses can override only the
 * events they care about and ignore the rest. It declares no abstract methods of its own, but is
 * itself declared abstract, so it cannot be instantiated directly and serves only as a base class.
 * Connection, discovery, selection, scheduling, agent, session, partition and executor events all
 * arrive through these methods.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.annotations.Nullable2;
import com.torronix.enterprise.common.lang.Either;
import com.torronix.enterprise.testacceleration.client.discovery.DiscoveryEvent;
import com.torronix.enterprise.testacceleration.client.discovery.HistoricalTimesEvent;
import com.torronix.enterprise.testacceleration.client.discovery.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.discovery.SessionEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestDistributionOutcome;
import com.torronix.enterprise.testacceleration.client.discovery.TestingFoundEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestingStartedEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestsCompletedEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestsResultEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestsScheduledEvent;
import com.torronix.enterprise.testacceleration.client.execution.results.AgentEstimateEvent;
import com.torronix.enterprise.testacceleration.client.execution.results.AgentEvent;
import com.torronix.enterprise.testacceleration.client.execution.results.AgentStatusEvent;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorType;
import com.torronix.enterprise.testacceleration.client.executor.TestExecution;
import com.torronix.enterprise.testacceleration.client.executor.TestSession;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.server.ServerEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutorMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import java.net.URI;

abstract public class DefaultEventListener implements EventListener {

    /**
     * failedAttempts counts the unsuccessful tries before this connection succeeded; the default
     * does nothing with it.
     */
    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
    }

    /**
     * The failure is either a WebSocket response that the server returned or the throwable that
     * ended the attempt; attempt is the ordinal of this try.
     */
    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, Either<WebSocketResponse, Throwable> failure) {
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
    }

    @Override
    public void onServerEvent(ServerEvent event) {
    }

    @Override
    public void onDiscoveryEvent(DiscoveryEvent event) {
    }

    /**
     * The session argument may be null, so any override must check it before use.
     */
    @Override
    public void onMessage(ExecutorMessage event, @Nullable2 TestSession session) {
    }

    /**
     * Called once discovery has ended, whether it succeeded or failed; the outcome carries which
     * of the two happened.
     */
    @Override
    public void onDiscoveryFinished(TestDistributionOutcome event) {
    }

    @Override
    public void onSelectionEvent(SelectionEvent event) {
    }

    /**
     * Receives the final selection result, or an event without a selection when all tests run; the
     * default ignores both cases.
     */
    @Override
    public void onTestSelectionFinished(TestSelectionFinishedEvent event) {
    }

    @Override
    public void onTestsScheduled(TestsScheduledEvent event) {
    }

    @Override
    public void onTestsCompleted(TestsCompletedEvent event) {
    }

    @Override
    public void onExecutionEvent(TestsResultEvent event) {
    }

    /**
     * Ignored by default, like every other callback shown here.
     */
    @Override
    public void onPartitionsAssigned(HistoricalTimesEvent event) {

    }

    @Override
    public void onTestsAssigned(TestingStartedEvent event) {
    }

    @Override
    public void onPartitioned(TestingFoundEvent event) {
    }

    /**
     * Paired with onExecutorReleased below; the default tracks neither registration nor release.
     */
    @Override
    public void onExecutorRegistered(ExecutorType executor, AgentEvent event) {
    }

    @Override
    public void onExecutorReleased(ExecutorType executor, AgentStatusEvent event) {
    }

    @Override
    public void onAgentAdded(AgentEvent event) {
    }

    /**
     * Agent lifecycle callbacks such as estimation, start, readiness, failure and stop are all
     * silently ignored unless a subclass overrides them.
     */
    @Override
    public void onAgentEstimated(AgentEstimateEvent event) {
    }

    @Override
    public void onAgentFailed(AgentStatusEvent event) {
    }

    @Override
    public void onAgentReady(AgentEvent event) {
    }

    @Override
    public void onAgentStarting(AgentEstimateEvent event) {
    }

    @Override
    public void onAgentStopped(AgentStatusEvent event) {
    }

    /**
     * Session callbacks cover request, open, termination and close; only the close event carries
     * an outcome type of its own.
     */
    @Override
    public void onSessionRequested(SessionEvent event) {
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
    }

    @Override
    public void onSessionTerminated(SessionEvent event) {
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
    }

    /**
     * Partition callbacks pass the test execution alongside the event, so an override can find the
     * partition number and executor.
     */
    @Override
    public void onPartitionStarted(TestExecution execution, TestPartitionStarted event) {
    }

    @Override
    public void onPartitionAssigned(TestExecution execution, TestStartedMessage event) {
    }

    @Override
    public void onPartitionCompleted(TestExecution execution, TestResultMessage event) {
    }

    @Override
    public void onPartitionReported(TestExecution execution, TestOutputMessage event) {
    }

    @Override
    public void onPartitionOutcome(TestExecution execution, TestPartitionOutcome event) {
    }

    @Override
    public void onExecutorStarted(ExecutorType executor) {
    }

    /**
     * The reason string describes why the executor is shutting down and is passed through
     * unchanged.
     */
    @Override
    public void onExecutorShuttingDown(ExecutorType executor, String reason) {
    }

    /**
     * Last hook in the executor lifecycle; the default does nothing here either.
     */
    @Override
    public void onExecutorDisconnected(ExecutorType executor) {
    }
}
