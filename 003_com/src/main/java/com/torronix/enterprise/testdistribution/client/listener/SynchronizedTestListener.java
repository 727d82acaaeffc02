/*
 * Serializes callbacks to one delegate by declaring every forwarding method synchronized on this
 * wrapper. Threads calling through the same wrapper reach the delegate one at a time, and each
 * sees the effects of the previous call. The lock is held for the whole delegate call, so a slow
 * delegate makes other threads wait. Java monitors are reentrant, so a delegate that calls back
 * into this wrapper on the same thread continues without blocking. Calls that reach the delegate
 * by another path, not through this wrapper, get no such guarding.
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

/**
 * The class is not final, so a subclass could add methods; only methods it also marks synchronized
 * share the lock.
 */
public class SynchronizedTestListener implements TestListener {

    /**
     * This is a final field, so every thread sees the delegate set by the constructor without
     * extra locking.
     */
    private final TestListener delegate;

    public SynchronizedTestListener(TestListener delegate) {
        // No null check is made; a null delegate fails with a NullPointerException at the first
        // callback, while that callback holds the lock.
        this.delegate = delegate;
    }


    @Override
    synchronized public void onClientEvent(ClientEvent event) {
        delegate.onClientEvent(event);
    }

    @Override
    synchronized public void onTimestamp(TimestampEvent timestamp) {
        delegate.onTimestamp(timestamp);
    }

    @Override
    synchronized public void onTestEvent(TestEvent event) {
        delegate.onTestEvent(event);
    }

    @Override
    synchronized public void onDiscovery(DiscoveryResult discovered) {
        delegate.onDiscovery(discovered);
    }

    @Override
    synchronized public void onExecutionEvent(ExecutorAvailability executionEvent) {
        delegate.onExecutionEvent(executionEvent);
    }

    @Override
    synchronized public void onResult(TestsPartitioned result) {
        delegate.onResult(result);
    }

    @Override
    synchronized public void onExecutorAdded(TestExecutor executor) {
        delegate.onExecutorAdded(executor);
    }

    @Override
    synchronized public void onExecutorRemoved(TestExecutor executor) {
        delegate.onExecutorRemoved(executor);
    }

    @Override
    synchronized public void onFinished(FinishedEvent finished) {
        delegate.onFinished(finished);
    }

    @Override
    synchronized public void onStarted(StartedEvent started) {
        delegate.onStarted(started);
    }

    @Override
    synchronized public void onFailed(FailedEvent failed) {
        delegate.onFailed(failed);
    }

    @Override
    synchronized public void afterFinished(FinishedEvent finished) {
        delegate.afterFinished(finished);
    }

    @Override
    synchronized public void afterStarted(StartedEvent started) {
        delegate.afterStarted(started);
    }

    @Override
    synchronized public void afterFailed(FailedEvent failed) {
        delegate.afterFailed(failed);
    }

    @Override
    synchronized public void onSessionOpening(TestSessionEvent event) {
        delegate.onSessionOpening(event);
    }

    @Override
    synchronized public void onSessionOutput(TestSession session, OutputEvent event) {
        // Session output is serialized with test output from onOutput, so the two never interleave
        // inside the delegate.
        delegate.onSessionOutput(session, event);
    }

    @Override
    synchronized public void onSessionOpened(TestSessionEvent event) {
        delegate.onSessionOpened(event);
    }

    @Override
    synchronized public void onSessionClosing(TestSessionEvent event) {
        delegate.onSessionClosing(event);
    }

    @Override
    synchronized public void onSessionClosed(TestSessionClosed sessionEvent) {
        delegate.onSessionClosed(sessionEvent);
    }

    @Override
    synchronized public void onForkStarting(TestExecution execution, ForkStartingEvent forkStarting) {
        delegate.onForkStarting(execution, forkStarting);
    }

    @Override
    synchronized public void onTestStarted(TestExecution execution, TestStartedEvent testStarted) {
        delegate.onTestStarted(execution, testStarted);
    }

    @Override
    synchronized public void onOutput(TestExecution execution, OutputEvent outputEvent) {
        // Output events arrive through this same lock, so heavy output from several threads queues
        // here one event at a time.
        delegate.onOutput(execution, outputEvent);
    }

    @Override
    synchronized public void onTestFinished(TestExecution execution, TestFinishedEvent testFinished) {
        delegate.onTestFinished(execution, testFinished);
    }

    @Override
    synchronized public void onExecutionFailed(TestExecution execution, ExecutionFailedEvent executionFailedEvent) {
        delegate.onExecutionFailed(execution, executionFailedEvent);
    }

    @Override
    synchronized public void onConnectionFailed(URI coordinatorUrl, long retryCount) {
        // Connection callbacks are serialized together with test callbacks rather than on a
        // separate lock.
        delegate.onConnectionFailed(coordinatorUrl, retryCount);
    }

    @Override
    synchronized public void onConnectionAttemptFailed(URI coordinatorUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable t) {
        // The nullable response and throwable are passed as received while the lock is held.
        delegate.onConnectionAttemptFailed(coordinatorUrl, attempt, response, t);
    }

    @Override
    synchronized public void onConnected(URI coordinatorUrl) {
        delegate.onConnected(coordinatorUrl);
    }

    @Override
    synchronized public void onFinished(TestExecutor executor, FinishedEvent finished) {
        delegate.onFinished(executor, finished);
    }

    @Override
    synchronized public void onFailed(TestExecutor executor, FailedEvent failed) {
        // Every method of the class takes the same lock, so no callback runs concurrently with
        // another through this wrapper.
        delegate.onFailed(executor, failed);
    }
}
