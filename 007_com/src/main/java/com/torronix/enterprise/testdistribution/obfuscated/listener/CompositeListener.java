/*
 * Broadcasts every listener callback to a list of delegate listeners, so one object can stand
 * wherever a single CompositeListener2 is taken. Delegates are called one after another on the
 * caller's thread, in the order they were added, with the same arguments. A delegate may be
 * registered with a closer, and close runs only those closers, leaving other delegates untouched.
 * Every callback reads the plain ArrayList of delegates, so adding a listener from inside a
 * callback makes forEach throw ConcurrentModificationException.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listener;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionTimestamp;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.execution.PartitionEstimate;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.model.EventStep;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class CompositeListener implements CompositeListener2, AutoCloseable {

    /**
     * Registration order is call order; the same instance can be added twice and then receives
     * each event twice.
     */
    private final List<CompositeListener2> listeners = new ArrayList<>();
    /**
     * Keyed by reference rather than equals, so two equal but distinct listeners keep separate
     * closers; registering a second closer for the same instance replaces the first.
     */
    private final Map<CompositeListener2, Consumer<?>> closeActions = new IdentityHashMap<>();

    /**
     * Returns its argument with its own static type, so a caller can register a concrete listener
     * and keep a typed reference to it in one expression.
     */
    public <T extends CompositeListener2> T addListener(T listener) {
        this.listeners.add(listener);
        return listener;
    }

    /**
     * The closer is stored before the listener is added, and its parameter type is tied to T so it
     * may use the listener's concrete type.
     */
    public <T extends CompositeListener2> T addListenerWithCloser(T listener, Consumer<? super T> onClose) {
        closeActions.put(listener, onClose);
        return addListener(listener);
    }

    /**
     * Every fan-out method loops with ArrayList.forEach, so if one delegate throws, the exception
     * reaches the caller and the delegates after it miss this event.
     */
    @Override
    public void onExclusionReport(ExclusionReport event) {
        listeners.forEach(delegate -> delegate.onExclusionReport(event));
    }

    @Override
    public void onExecutionTimestamp(ExecutionTimestamp event) {
        listeners.forEach(delegate -> delegate.onExecutionTimestamp(event));
    }

    @Override
    public void onEventStep(EventStep event) {
        listeners.forEach(delegate -> delegate.onEventStep(event));
    }

    @Override
    public void onExecutorAvailable(ExecutorDescriptor executor) {
        listeners.forEach(delegate -> delegate.onExecutorAvailable(executor));
    }

    @Override
    public void onExecutorReleased(ExecutorDescriptor executor) {
        listeners.forEach(delegate -> delegate.onExecutorReleased(executor));
    }

    @Override
    public void onExecutionOutcome(ExecutionOutcome event) {
        listeners.forEach(delegate -> delegate.onExecutionOutcome(event));
    }

    @Override
    public void onExecutorEstimate(ExecutorEstimate event) {
        listeners.forEach(delegate -> delegate.onExecutorEstimate(event));
    }

    @Override
    public void onPartitionEstimate(PartitionEstimate event) {
        listeners.forEach(delegate -> delegate.onPartitionEstimate(event));
    }

    @Override
    public void onFileTransferStarted(FileTransferStarted event) {
        listeners.forEach(delegate -> delegate.onFileTransferStarted(event));
    }

    @Override
    public void onFileTransferProgressed(FileTransferProgressed event) {
        listeners.forEach(delegate -> delegate.onFileTransferProgressed(event));
    }

    @Override
    public void onFileTransferFinished(FileTransferFinished event) {
        listeners.forEach(delegate -> delegate.onFileTransferFinished(event));
    }

    @Override
    public void onPartitionStarted(TestExecution execution, TestPartitionStarted event) {
        listeners.forEach(delegate -> delegate.onPartitionStarted(execution, event));
    }

    @Override
    public void onSecondaryFileTransferStarted(FileTransferStarted event) {
        listeners.forEach(delegate -> delegate.onSecondaryFileTransferStarted(event));
    }

    @Override
    public void onSecondaryFileTransferProgressed(FileTransferProgressed event) {
        listeners.forEach(delegate -> delegate.onSecondaryFileTransferProgressed(event));
    }

    @Override
    public void onSecondaryFileTransferFinished(FileTransferFinished event) {
        listeners.forEach(delegate -> delegate.onSecondaryFileTransferFinished(event));
    }

    @Override
    public void onTestFailure(TestExecution execution, TestFailure event) {
        listeners.forEach(delegate -> delegate.onTestFailure(execution, event));
    }

    @Override
    public void onOutputEvent(TestExecution execution, OutputEvent event) {
        listeners.forEach(delegate -> delegate.onOutputEvent(execution, event));
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutput event) {
        listeners.forEach(delegate -> delegate.onTestOutput(execution, event));
    }

    @Override
    public void onConnecting(URI serverUrl, long failedAttempts) {
        listeners.forEach(delegate -> delegate.onConnecting(serverUrl, failedAttempts));
    }

    /**
     * Both nullable arguments pass through unchanged, so each delegate sees the same null or
     * non-null response and failure.
     */
    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, @Nullable HttpResponse response, @Nullable Throwable failure) {
        listeners.forEach(delegate -> delegate.onConnectionAttemptFailed(serverUrl, attempt, response, failure));
    }

    @Override
    public void onConnected(URI serverUrl) {
        listeners.forEach(delegate -> delegate.onConnected(serverUrl));
    }

    @Override
    public void onExecutorFileTransferStarted(ExecutorDescriptor executor, FileTransferStarted event) {
        listeners.forEach(delegate -> delegate.onExecutorFileTransferStarted(executor, event));
    }

    @Override
    public void onExecutorFileTransferFinished(ExecutorDescriptor executor, FileTransferFinished event) {
        listeners.forEach(delegate -> delegate.onExecutorFileTransferFinished(executor, event));
    }

    @Override
    public void onPartitionFinished(TestExecution execution, TestPartitionFinished event) {
        listeners.forEach(delegate -> delegate.onPartitionFinished(execution, event));
    }

    @Override
    public void close() {
        // Walks the list rather than the map, so closers run in registration order, and a listener
        // added twice runs its closer twice; neither collection is cleared, so delegates still get
        // events after close and a second close runs the closers again.
        listeners.forEach(listener -> {
            // Each closer was stored under the very listener it was typed for, so handing that
            // listener back to it matches its registered type despite the wildcard.
            if (closeActions.containsKey(listener)) {
                ((Consumer<CompositeListener2>) closeActions.get(listener)).accept(listener);
            }
        });
    }
}
