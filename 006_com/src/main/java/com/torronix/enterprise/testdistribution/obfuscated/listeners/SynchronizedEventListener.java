/*
 * Wraps another execution listener so that events arriving on many threads reach it one at a time.
 * Every method is synchronized on the wrapper and forwards its arguments unchanged to the
 * delegate, so the delegate needs no locking of its own as long as it is called only through this
 * wrapper. The wrapper adds no ordering, filtering or buffering: events reach the delegate in the
 * order threads acquire the lock.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorOperationEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStepEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.OperationEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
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

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class SynchronizedEventListener implements ExecutionEventListener {

    /**
     * Every call on this field is made while holding the wrapper's monitor; the final reference
     * itself never changes after construction.
     */
    @GuardedBy("this")
    private final ExecutionEventListener delegate;

    /**
     * The delegate is stored as given without a null check, so a null delegate only fails with a
     * NullPointerException on the first event.
     */
    public SynchronizedEventListener(ExecutionEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * A slow delegate call here, as in every method, blocks all other threads reporting events
     * until it returns.
     */
    @Override
    public synchronized void report(ExclusionReport exclusionReport) {
        delegate.report(exclusionReport);
    }

    @Override
    public synchronized void onClassSelection(ClassSelectionEvent event) {
        delegate.onClassSelection(event);
    }

    /**
     * The session descriptor may be null and is passed through as is; the delegate must handle
     * that case.
     */
    @Override
    public synchronized void onMessage(JvmOutputMessage message, @Nullable TestSessionDescriptor testSessionDescriptor) {
        delegate.onMessage(message, testSessionDescriptor);
    }

    @Override
    public synchronized void onSelectionUpdate(SelectionEvent event) {
        delegate.onSelectionUpdate(event);
    }

    /**
     * Several onStarted overloads exist; Java picks one by the argument's compile-time type, and
     * each forwards to the matching delegate overload.
     */
    @Override
    public synchronized void onStarted(TestSelectionStarted event) {
        delegate.onStarted(event);
    }

    @Override
    public synchronized void onFinished(TestSelectionFinished event) {
        delegate.onFinished(event);
    }

    @Override
    public synchronized void onProgress(ProgressEvent event) {
        delegate.onProgress(event);
    }

    /**
     * If the delegate throws, the exception reaches the caller and the monitor is released, so
     * later events still get through.
     */
    @Override
    public synchronized void onExecutorResult(ExecutorResultEvent event) {
        delegate.onExecutorResult(event);

    }

    @Override
    public synchronized void onStatus(PartitioningEvent event) {
        delegate.onStatus(event);
    }

    /**
     * Executor added, failed and removed events are forwarded without tracking which executors
     * exist, so a removal for an unknown executor reaches the delegate too.
     */
    @Override
    public synchronized void onExecutorAdded(TestExecutorDescriptor testExecutorDescriptor) {
        delegate.onExecutorAdded(testExecutorDescriptor);
    }

    @Override
    public synchronized void onExecutorFailed(TestExecutorDescriptor testExecutorDescriptor, String testExecutionError) {
        delegate.onExecutorFailed(testExecutorDescriptor, testExecutionError);
    }

    @Override
    public synchronized void onExecutorRemoved(TestExecutorDescriptor testExecutorDescriptor) {
        delegate.onExecutorRemoved(testExecutorDescriptor);
    }

    @Override
    public synchronized void onStarted(ExecutorOperationEvent startedEvent) {
        delegate.onStarted(startedEvent);
    }

    @Override
    public synchronized void onStarted(OperationEvent startedEvent) {
        delegate.onStarted(startedEvent);
    }

    @Override
    public synchronized void onStarted(ExecutorStepEvent startedEvent) {
        delegate.onStarted(startedEvent);
    }

    /**
     * Session lifecycle callbacks are forwarded as they arrive; nothing here checks that opening
     * precedes opened or that a session is closed only once.
     */
    @Override
    public synchronized void onSessionOpening(SessionEvent event) {
        delegate.onSessionOpening(event);
    }

    @Override
    public synchronized void onSessionOpened(SessionEvent event) {
        delegate.onSessionOpened(event);
    }

    @Override
    public synchronized void onSessionClosing(SessionEvent event) {
        delegate.onSessionClosing(event);
    }

    @Override
    public synchronized void onSessionClosed(SessionEndEvent event) {
        delegate.onSessionClosed(event);
    }

    /**
     * Java monitors are reentrant, so if the delegate reports back through this wrapper on the
     * same thread, the call proceeds instead of deadlocking.
     */
    @Override
    public synchronized void onPartitionStarted(TestExecutionContext context, PartitionStartedEvent event) {
        delegate.onPartitionStarted(context, event);
    }

    @Override
    public synchronized void onFinished(ExecutorOperationEvent event) {
        delegate.onFinished(event);
    }

    @Override
    public synchronized void onFinished(OperationEvent stopEvent) {
        delegate.onFinished(stopEvent);
    }

    @Override
    public synchronized void onFinished(ExecutorStepEvent event) {
        delegate.onFinished(event);
    }

    /**
     * Partition result, execution, partition and completion messages each have their own overload
     * sharing one lock, so messages for different partitions are still serialized with each other.
     */
    @Override
    public synchronized void onMessage(TestExecutionContext executionContext, PartitionResultMessage message) {
        delegate.onMessage(executionContext, message);
    }

    @Override
    public synchronized void onMessage(TestExecutionContext executionContext, ExecutionMessage message) {
        delegate.onMessage(executionContext, message);
    }

    @Override
    public synchronized void onMessage(TestExecutionContext executionContext, PartitionMessage message) {
        delegate.onMessage(executionContext, message);
    }

    /**
     * The attempt count is passed through unchanged; the wrapper keeps no connection state of its
     * own.
     */
    @Override
    public synchronized void onConnected(URI serverUrl, long attempt) {
        delegate.onConnected(serverUrl, attempt);
    }

    /**
     * Either the response or the error may be null, and both are handed on as received.
     */
    @Override
    public synchronized void onAttemptFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse response, @Nullable Throwable error) {
        delegate.onAttemptFailed(serverUrl, attempt, response, error);
    }

    @Override
    public synchronized void onDisconnected(URI serverUrl) {
        delegate.onDisconnected(serverUrl);
    }

    /**
     * Executor events for different executors share the same single lock as every other callback.
     */
    @Override
    public synchronized void onExecutionEvent(TestExecutorDescriptor executor, ExecutorOperationEvent event) {
        delegate.onExecutionEvent(executor, event);
    }

    @Override
    public synchronized void onExecutionEvent(TestExecutorDescriptor executor, ExecutorStepEvent event) {
        delegate.onExecutionEvent(executor, event);
    }

    @Override
    public synchronized void onMessage(TestExecutionContext testExecutionContext, ExecutionCompletion message) {
        delegate.onMessage(testExecutionContext, message);
    }
}
