/*
 * Supplies an empty body for every TestListener callback, so a subclass overrides only the events
 * it reacts to and the rest are dropped. The class is abstract with no abstract methods, which
 * forces a subclass, named or anonymous, but demands no overrides. Unlike DelegatingTestListener,
 * an override here gains nothing by calling super, because nothing is forwarded.
 */
package com.torronix.enterprise.testdistribution.client.listener;

import com.torronix.enterprise.testdistribution.common.net.http.HttpResponse;
import com.torronix.enterprise.testdistribution.protocol.message.test.OutputEvent;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestEvent;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestStartedEvent;
import com.torronix.enterprise.testdistribution.client.event.ClientEvent;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorAvailability;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.FailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.FinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.StartedEvent;
import com.torronix.enterprise.testdistribution.client.model.DiscoveryResult;
import com.torronix.enterprise.testdistribution.client.model.TestSessionClosed;
import com.torronix.enterprise.testdistribution.client.model.TestSessionEvent;
import com.torronix.enterprise.testdistribution.client.model.TestsPartitioned;
import com.torronix.enterprise.testdistribution.client.model.TimestampEvent;
import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.session.TestExecutor;
import com.torronix.enterprise.testdistribution.client.session.TestSession;
import com.torronix.nullability.Nullable;

import java.net.URI;

public abstract class NoOpTestListener implements TestListener {

    @Override
    public void onConnectionFailed(URI coordinatorUrl, long retryCount) {}

    @Override
    public void onConnectionAttemptFailed(URI coordinatorUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable t) {}

    @Override
    public void onConnected(URI coordinatorUrl) {}

    @Override
    public void onClientEvent(ClientEvent event) {}

    @Override
    public void onTimestamp(TimestampEvent timestamp) {}

    @Override
    public void onDiscovery(DiscoveryResult discovered) {}

    @Override
    public void onExecutionEvent(ExecutorAvailability executionEvent) {}

    @Override
    public void onResult(TestsPartitioned result) {}

    /**
     * The two-argument overloads of onFinished and onFailed are separate from the one-argument
     * ones below. Overriding onFinished(FinishedEvent) alone leaves executor-scoped finishes
     * ignored.
     */
    @Override
    public void onFinished(TestExecutor executor, FinishedEvent finished) {}

    @Override
    public void onFailed(TestExecutor executor, FailedEvent failed) {}

    @Override
    public void onFinished(FinishedEvent finished) {}

    @Override
    public void onStarted(StartedEvent started) {}

    @Override
    public void onFailed(FailedEvent failed) {}

    /**
     * The after callbacks are also separate, so reacting to both onFinished and afterFinished
     * takes two overrides.
     */
    @Override
    public void afterFinished(FinishedEvent finished) {}

    @Override
    public void afterStarted(StartedEvent started) {}

    @Override
    public void afterFailed(FailedEvent failed) {}

    /**
     * The session lifecycle callbacks (opening, opened, closing and closed) each need their own
     * override, since nothing here links them.
     */
    @Override
    public void onSessionOpening(TestSessionEvent event) {}

    @Override
    public void onSessionOutput(TestSession session, OutputEvent event) {}

    @Override
    public void onSessionOpened(TestSessionEvent event) {}

    @Override
    public void onSessionClosing(TestSessionEvent event) {}

    @Override
    public void onSessionClosed(TestSessionClosed sessionEvent) {}

    @Override
    public void onForkStarting(TestExecution execution, ForkStartingEvent forkStarting) {}

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent testStarted) {}

    @Override
    public void onOutput(TestExecution execution, OutputEvent outputEvent) {}

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent testFinished) {}

    /**
     * onExecutionFailed is distinct from onFailed, so a subclass watching for failures may need to
     * override both.
     */
    @Override
    public void onExecutionFailed(TestExecution execution, ExecutionFailedEvent executionFailedEvent) {}

    /**
     * Adding and removing an executor both do nothing here, so a subclass tracking executors must
     * override both methods to see every change.
     */
    @Override
    public void onExecutorAdded(TestExecutor executor) {}

    @Override
    public void onExecutorRemoved(TestExecutor executor) {}

    /**
     * onTestEvent is separate from onTestStarted and onTestFinished, which are also empty, so
     * overriding one does not catch the others.
     */
    @Override
    public void onTestEvent(TestEvent event) {}
}
