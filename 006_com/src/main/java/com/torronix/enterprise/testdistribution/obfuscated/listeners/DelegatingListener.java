/*
 * Forwards every listener callback unchanged to a single wrapped listener, so a subclass can
 * override only the callbacks it wants to intercept and inherit plain pass-through for the rest.
 * The class is abstract and package-private, so only types in this package extend it. A subclass
 * that overrides a callback and still wants the wrapped listener to see the event must call the
 * super implementation, since only the base methods reach the private delegate.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorPoolEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.LocalExecutorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.RemoteExecutorEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorResultEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitioningEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ProgressEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEndEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Keeps no state besides the delegate, and each method body is a single call with the same
 * arguments, so a callback's effects and exceptions are exactly the delegate's.
 */
abstract class DelegatingListener implements ExecutionEventListener {

    /**
     * Private and fixed at construction; subclasses reach it only through the inherited forwarding
     * methods, for example super.onProgress(event).
     */
    private final ExecutionEventListener delegate;

    /**
     * Stores the reference without checking it; a null delegate would surface as a
     * NullPointerException on the first forwarded callback.
     */
    DelegatingListener(ExecutionEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards without inspecting the report, so overriding this method is the only way for a
     * subclass to see exclusion reports before the delegate does.
     */
    @Override
    public void report(ExclusionReport event) {
        delegate.report(event);
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        delegate.onClassSelection(event);
    }

    /**
     * The nullable session is passed through unchanged, including null.
     */
    @Override
    public void onMessage(JvmOutputMessage event, @Nullable TestSessionDescriptor session) {
        delegate.onMessage(event, session);
    }

    @Override
    public void onSelectionUpdate(SelectionEvent event) {
        delegate.onSelectionUpdate(event);
    }

    @Override
    public void onStarted(TestSelectionStarted event) {
        delegate.onStarted(event);
    }

    @Override
    public void onFinished(TestSelectionFinished event) {
        delegate.onFinished(event);
    }

    @Override
    public void onProgress(ProgressEvent event) {
        delegate.onProgress(event);
    }

    @Override
    public void onExecutorResult(ExecutorResultEvent event) {
        delegate.onExecutorResult(event);
    }

    @Override
    public void onStatus(PartitioningEvent event) {
        delegate.onStatus(event);
    }

    @Override
    public void onStart(TestExecutorDescriptor executor) {
        delegate.onStart(executor);
    }

    @Override
    public void onShutdown(TestExecutorDescriptor executor, String reason) {
        delegate.onShutdown(executor, reason);
    }

    @Override
    public void onEnd(TestExecutorDescriptor executor) {
        delegate.onEnd(executor);
    }

    /**
     * These onStarted overloads, like the onFinished, onMessage and onExecutionEvent ones, are
     * separate methods picked by the argument's static type. Overriding one in a subclass
     * intercepts only that event type and leaves the others forwarding directly.
     */
    @Override
    public void onStarted(LocalExecutorEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public void onStarted(ExecutorPoolEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public void onStarted(RemoteExecutorEvent event) {
        delegate.onStarted(event);
    }

    @Override
    public void onFinished(LocalExecutorEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public void onFinished(ExecutorPoolEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public void onFinished(RemoteExecutorEvent event) {
        delegate.onFinished(event);
    }

    /**
     * Connection callbacks pass their counters and the nullable response and failure through as
     * received; nothing here interprets them.
     */
    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        delegate.onConnected(serverUrl, failedAttempts);
    }

    @Override
    public void onAttemptFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse response, @Nullable Throwable failure) {
        delegate.onAttemptFailed(serverUrl, attempt, response, failure);
    }

    @Override
    public void onDisconnected(URI serverUrl) {
        delegate.onDisconnected(serverUrl);
    }

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, LocalExecutorEvent event) {
        delegate.onExecutionEvent(executor, event);
    }

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, RemoteExecutorEvent event) {
        delegate.onExecutionEvent(executor, event);
    }

    /**
     * Session lifecycle callbacks are forwarded one to one, and any ordering among opening,
     * opened, closing and closed comes from the caller, not from this class.
     */
    @Override
    public void onSessionOpening(SessionEvent event) {
        delegate.onSessionOpening(event);
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        delegate.onSessionOpened(event);
    }

    @Override
    public void onSessionClosing(SessionEvent event) {
        delegate.onSessionClosing(event);
    }

    @Override
    public void onSessionClosed(SessionEndEvent event) {
        delegate.onSessionClosed(event);
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
        delegate.onMessage(execution, event);
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionResultMessage event) {
        delegate.onMessage(execution, event);
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
        delegate.onMessage(execution, event);
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) {
        delegate.onMessage(execution, event);
    }

    /**
     * Completion messages also go straight to the delegate; a subclass that reacts to partition
     * results overrides this overload and calls super to keep them flowing.
     */
    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
        delegate.onMessage(execution, event);
    }
}
