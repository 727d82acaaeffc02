/*
 * Broadcasts each listener callback to a list of registered listeners, calling them one after
 * another on the caller's thread in registration order. Listeners join through register, or
 * through registerWithCloseAction, which also stores a cleanup action for that listener. close
 * later runs the stored actions by walking the same list. No locking is done here, so registration
 * and dispatch share two plain collections without guarding them. Every dispatch uses forEach, so
 * an exception thrown by one listener ends the loop and the listeners after it miss that event.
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
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class CompositeTestListener implements TestListener, AutoCloseable {

    /**
     * Kept in registration order; adding the same instance twice is allowed and makes it receive
     * every event twice.
     */
    private final List<TestListener> listeners = new ArrayList<>();
    /**
     * Identity keys mean two distinct listeners that are equal still keep separate actions, while
     * re-registering one instance replaces its earlier action; the wildcard lets each action keep
     * its own listener type.
     */
    private final Map<TestListener, Consumer<?>> closeActions = new IdentityHashMap<>();

    /**
     * Returns its argument so a caller can register and keep a typed reference in one expression,
     * for example Foo foo = composite.register(new Foo()).
     */
    public <T extends TestListener> T register(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * The action is stored by identity before the listener goes into the list; registering one
     * instance twice this way puts it in the list twice with one map entry, so close runs its
     * action twice.
     */
    public <T extends TestListener> T registerWithCloseAction(T listener, Consumer<? super T> onClose) {
        closeActions.put(listener, onClose);
        return register(listener);
    }

    @Override
    public void onClientEvent(ClientEvent event) {
        // Every forwarding method below follows this pattern: the same argument references go to
        // each listener in list order.
        listeners.forEach(d -> d.onClientEvent(event));
    }

    @Override
    public void onTimestamp(TimestampEvent timestamp) {
        listeners.forEach(d -> d.onTimestamp(timestamp));
    }

    @Override
    public void onTestEvent(TestEvent event) {
        listeners.forEach(d -> d.onTestEvent(event));
    }

    @Override
    public void onExecutorAdded(TestExecutor executor) {
        listeners.forEach(d -> d.onExecutorAdded(executor));
    }

    @Override
    public void onExecutorRemoved(TestExecutor executor) {
        listeners.forEach(d -> d.onExecutorRemoved(executor));
    }

    @Override
    public void onDiscovery(DiscoveryResult discovered) {
        listeners.forEach(d -> d.onDiscovery(discovered));
    }

    @Override
    public void onExecutionEvent(ExecutorAvailability executionEvent) {
        listeners.forEach(d -> d.onExecutionEvent(executionEvent));
    }

    @Override
    public void onResult(TestsPartitioned result) {
        listeners.forEach(d -> d.onResult(result));
    }

    @Override
    public void onFinished(FinishedEvent finished) {
        listeners.forEach(d -> d.onFinished(finished));
    }

    @Override
    public void onStarted(StartedEvent started) {
        listeners.forEach(d -> d.onStarted(started));
    }

    @Override
    public void onFailed(FailedEvent failed) {
        listeners.forEach(d -> d.onFailed(failed));
    }

    @Override
    public void onSessionOpening(TestSessionEvent event) {
        listeners.forEach(d -> d.onSessionOpening(event));
    }

    @Override
    public void onSessionOutput(TestSession session, OutputEvent event) {
        listeners.forEach(d -> d.onSessionOutput(session, event));
    }

    @Override
    public void onSessionOpened(TestSessionEvent event) {
        listeners.forEach(d -> d.onSessionOpened(event));
    }

    @Override
    public void onSessionClosing(TestSessionEvent event) {
        listeners.forEach(d -> d.onSessionClosing(event));
    }

    @Override
    public void onSessionClosed(TestSessionClosed sessionEvent) {
        listeners.forEach(d -> d.onSessionClosed(sessionEvent));
    }

    @Override
    public void onForkStarting(TestExecution execution, ForkStartingEvent forkStarting) {
        listeners.forEach(d -> d.onForkStarting(execution, forkStarting));
    }

    @Override
    public void afterFinished(FinishedEvent finished) {
        listeners.forEach(d -> d.afterFinished(finished));
    }

    @Override
    public void afterStarted(StartedEvent started) {
        listeners.forEach(d -> d.afterStarted(started));
    }

    @Override
    public void afterFailed(FailedEvent failed) {
        listeners.forEach(d -> d.afterFailed(failed));
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent testStarted) {
        listeners.forEach(d -> d.onTestStarted(execution, testStarted));
    }

    @Override
    public void onOutput(TestExecution execution, OutputEvent outputEvent) {
        listeners.forEach(d -> d.onOutput(execution, outputEvent));
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent testFinished) {
        listeners.forEach(d -> d.onTestFinished(execution, testFinished));
    }

    @Override
    public void onConnectionFailed(URI coordinatorUrl, long retryCount) {
        listeners.forEach(d -> d.onConnectionFailed(coordinatorUrl, retryCount));
    }

    @Override
    public void onConnectionAttemptFailed(URI coordinatorUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable t) {
        // Both nullable arguments are handed on unchanged, so each listener must cope with a null
        // response or throwable itself.
        listeners.forEach(d -> d.onConnectionAttemptFailed(coordinatorUrl, attempt, response, t));
    }

    @Override
    public void onConnected(URI coordinatorUrl) {
        listeners.forEach(d -> d.onConnected(coordinatorUrl));
    }

    @Override
    public void onFinished(TestExecutor executor, FinishedEvent finished) {
        // This is a distinct interface overload from onFinished(FinishedEvent), and each overload
        // forwards only to the same overload on the listeners.
        listeners.forEach(d -> d.onFinished(executor, finished));
    }

    @Override
    public void onFailed(TestExecutor executor, FailedEvent failed) {
        listeners.forEach(d -> d.onFailed(executor, failed));
    }

    @Override
    public void onExecutionFailed(TestExecution execution, ExecutionFailedEvent executionFailedEvent) {
        listeners.forEach(d -> d.onExecutionFailed(execution, executionFailedEvent));
    }

    @Override
    public void close() {
        listeners.forEach(listener -> {
            if (closeActions.containsKey(listener)) {
                @SuppressWarnings("unchecked")
                Consumer<TestListener> closeAction = (Consumer<TestListener>) closeActions.get(listener);
                // An exception from an action stops the loop, and the actions of later listeners
                // do not run.
                closeAction.accept(listener);
            }
        });
    }

}
