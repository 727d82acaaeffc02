/*
 * Passes every TestListener callback unchanged to a single wrapped listener, so a subclass
 * overrides just the callbacks it needs and calls super in each to keep the chain intact.
 * TestDurationListener works this way, forwarding first and then doing its own work. The class and
 * its constructor are package-private, and the class is abstract though it declares no abstract
 * method, so it is only used through subclasses in this package. Forwarding happens on the
 * caller's thread with the same argument references and adds no locking.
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

abstract class DelegatingTestListener implements TestListener {

    /**
     * Fixed at construction; to reach several listeners the delegate can be a
     * CompositeTestListener, and to serialize callbacks it can be a SynchronizedTestListener.
     */
    private final TestListener delegate;

    /**
     * No null check is made, so a null delegate only fails with a NullPointerException at the
     * first forwarded callback.
     */
    DelegatingTestListener(TestListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClientEvent(ClientEvent event) {
        // A subclass that overrides a callback without calling super stops that event here, and
        // the delegate never sees it.
        delegate.onClientEvent(event);
    }

    @Override
    public void onTimestamp(TimestampEvent timestamp) {
        delegate.onTimestamp(timestamp);
    }

    @Override
    public void onDiscovery(DiscoveryResult discovered) {
        delegate.onDiscovery(discovered);
    }

    @Override
    public void onExecutionEvent(ExecutorAvailability executionEvent) {
        delegate.onExecutionEvent(executionEvent);
    }

    @Override
    public void onResult(TestsPartitioned result) {
        delegate.onResult(result);
    }

    @Override
    public void onTestEvent(TestEvent event) {
        delegate.onTestEvent(event);
    }

    @Override
    public void onExecutorAdded(TestExecutor executor) {
        delegate.onExecutorAdded(executor);
    }

    @Override
    public void onExecutorRemoved(TestExecutor executor) {
        delegate.onExecutorRemoved(executor);
    }

    /**
     * This is a separate overload from onFinished(TestExecutor, FinishedEvent) further down, and
     * overriding one does not intercept the other.
     */
    @Override
    public void onFinished(FinishedEvent finished) {
        delegate.onFinished(finished);
    }

    @Override
    public void onStarted(StartedEvent started) {
        delegate.onStarted(started);
    }

    @Override
    public void onFailed(FailedEvent failed) {
        delegate.onFailed(failed);
    }

    /**
     * The after variants are distinct callbacks from onFinished, onStarted and onFailed and
     * forward independently of them.
     */
    @Override
    public void afterFinished(FinishedEvent finished) {
        delegate.afterFinished(finished);
    }

    @Override
    public void afterStarted(StartedEvent started) {
        delegate.afterStarted(started);
    }

    @Override
    public void afterFailed(FailedEvent failed) {
        delegate.afterFailed(failed);
    }

    @Override
    public void onConnectionFailed(URI coordinatorUrl, long retryCount) {
        // Connection callbacks forward like test callbacks, so a subclass can watch retries by
        // overriding this and onConnectionAttemptFailed.
        delegate.onConnectionFailed(coordinatorUrl, retryCount);
    }

    @Override
    public void onConnectionAttemptFailed(URI coordinatorUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable t) {
        // The nullable response and throwable go through as received, so the delegate sees exactly
        // what the caller passed.
        delegate.onConnectionAttemptFailed(coordinatorUrl, attempt, response, t);
    }

    @Override
    public void onConnected(URI coordinatorUrl) {
        delegate.onConnected(coordinatorUrl);
    }

    @Override
    public void onFinished(TestExecutor executor, FinishedEvent finished) {
        delegate.onFinished(executor, finished);
    }

    @Override
    public void onFailed(TestExecutor executor, FailedEvent failed) {
        delegate.onFailed(executor, failed);
    }

    @Override
    public void onSessionOpening(TestSessionEvent event) {
        delegate.onSessionOpening(event);
    }

    @Override
    public void onSessionOutput(TestSession session, OutputEvent event) {
        delegate.onSessionOutput(session, event);
    }

    @Override
    public void onSessionOpened(TestSessionEvent event) {
        delegate.onSessionOpened(event);
    }

    @Override
    public void onSessionClosing(TestSessionEvent event) {
        delegate.onSessionClosing(event);
    }

    @Override
    public void onSessionClosed(TestSessionClosed sessionEvent) {
        // onSessionClosed takes a TestSessionClosed, while the other session lifecycle callbacks
        // take a TestSessionEvent.
        delegate.onSessionClosed(sessionEvent);
    }

    @Override
    public void onForkStarting(TestExecution execution, ForkStartingEvent forkStarting) {
        delegate.onForkStarting(execution, forkStarting);
    }

    /**
     * TestDurationListener overrides this and onTestFinished, calling super first so the delegate
     * is notified before any duration bookkeeping runs.
     */
    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent testStarted) {
        delegate.onTestStarted(execution, testStarted);
    }

    @Override
    public void onOutput(TestExecution execution, OutputEvent outputEvent) {
        delegate.onOutput(execution, outputEvent);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent testFinished) {
        // If the delegate throws here, a subclass that calls super first skips its own work for
        // this event.
        delegate.onTestFinished(execution, testFinished);
    }

    @Override
    public void onExecutionFailed(TestExecution execution, ExecutionFailedEvent executionFailedEvent) {
        delegate.onExecutionFailed(execution, executionFailedEvent);
    }


}
