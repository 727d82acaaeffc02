/*
 * Gives every listener callback an empty body, so concrete listeners extend it and override only
 * the events they care about; every other event is silently dropped. It holds no state and calls
 * nothing, so the order or frequency of callbacks has no effect here.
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
 * Declared abstract although none of its methods is abstract, which keeps it from being
 * instantiated on its own. A subclass with no overrides ignores every event.
 */
public abstract class NoOpListener implements ExecutionEventListener {
    /**
     * Ignores the server address and the count of failed attempts before the connection succeeded.
     */
    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {}

    /**
     * Ignores the attempt, including the cases where the response or the failure is null.
     */
    @Override
    public void onAttemptFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse response, @Nullable Throwable failure) {}

    @Override
    public void onDisconnected(URI serverUrl) {}

    @Override
    public void report(ExclusionReport event) {}

    @Override
    public void onClassSelection(ClassSelectionEvent event) {}

    /**
     * The nullable session is never read, so a null session is harmless here.
     */
    @Override
    public void onMessage(JvmOutputMessage event, @Nullable TestSessionDescriptor session) {}

    @Override
    public void onSelectionUpdate(SelectionEvent event) {}

    @Override
    public void onStarted(TestSelectionStarted event) {}

    @Override
    public void onFinished(TestSelectionFinished event) {}

    @Override
    public void onProgress(ProgressEvent event) {}

    @Override
    public void onExecutorResult(ExecutorResultEvent event) {}

    @Override
    public void onStatus(PartitioningEvent event) {}

    /**
     * Both executor event overloads do nothing. A subclass must override each one it wants, since
     * the overload is chosen by the event's static type.
     */
    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, LocalExecutorEvent event) {}

    @Override
    public void onExecutionEvent(TestExecutorDescriptor executor, RemoteExecutorEvent event) {}

    /**
     * The start and finish overloads for local, pool and remote events are separate methods;
     * overriding one leaves the others empty.
     */
    @Override
    public void onStarted(LocalExecutorEvent event) {
    }

    @Override
    public void onStarted(ExecutorPoolEvent event) {
    }

    @Override
    public void onStarted(RemoteExecutorEvent event) {
    }

    @Override
    public void onFinished(LocalExecutorEvent event) {
    }

    @Override
    public void onFinished(ExecutorPoolEvent event) {
    }

    @Override
    public void onFinished(RemoteExecutorEvent event) {
    }

    /**
     * Session lifecycle callbacks do nothing. LoggingListener, for one, overrides onSessionOpened
     * and onSessionClosed but inherits the opening and closing callbacks from here.
     */
    @Override
    public void onSessionOpening(SessionEvent event) { }

    @Override
    public void onSessionOpened(SessionEvent event) { }

    @Override
    public void onSessionClosing(SessionEvent event) { }

    @Override
    public void onSessionClosed(SessionEndEvent event) { }

    /**
     * Per-partition message callbacks ignore both the execution context and the event.
     */
    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) { }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionResultMessage event) { }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) { }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) { }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) { }

    /**
     * Executor start, shutdown and end callbacks ignore the executor and the shutdown reason.
     */
    @Override
    public void onStart(TestExecutorDescriptor executor) {}

    @Override
    public void onShutdown(TestExecutorDescriptor executor, String reason) {}

    @Override
    public void onEnd(TestExecutorDescriptor executor) {}
}
