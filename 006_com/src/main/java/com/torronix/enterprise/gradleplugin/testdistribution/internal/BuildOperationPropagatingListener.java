/*
 * Wraps another execution event listener so that each of its callbacks runs with the Gradle build
 * operation that was current when the wrapper was constructed. The constructor reads that
 * operation once from the shared current-operation holder. Each callback then sets it as current,
 * forwards the same arguments to the delegate, and clears the holder afterward, even when the
 * delegate throws. As a result, the delegate sees the captured operation whatever context the
 * event is raised from, and events are neither filtered nor reordered.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFailedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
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
import com.torronix.enterprise.testdistribution.obfuscated.listeners.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionStarted;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.gradle.internal.operations.BuildOperationRef;
import org.gradle.internal.operations.CurrentBuildOperationRef;

/**
 * Propagates the build operation reference to all listener calls
 */
class BuildOperationPropagatingListener implements ExecutionEventListener {
    /**
     * Shared holder of the current build operation reference. It is read only in the constructor,
     * and every delegated call sets and then clears it.
     */
    private static final CurrentBuildOperationRef currentBuildOperationRef = CurrentBuildOperationRef.instance();

    /**
     * Receives every event with its original arguments; this wrapper adds only the operation
     * context around each call.
     */
    private final ExecutionEventListener delegate;
    /**
     * Fixed for the wrapper's lifetime; every callback installs this same reference, whichever
     * operation is current when the event arrives.
     */
    private final BuildOperationRef operationRef;

    /**
     * Construct this while the intended build operation is current, because this is the only place
     * the reference is captured.
     */
    BuildOperationPropagatingListener(ExecutionEventListener delegate) {
        this.delegate = delegate;
        this.operationRef = currentBuildOperationRef.get();
    }

    /**
     * Sets the captured operation, runs the action, then clears the holder in finally, so an
     * exception from the delegate still leaves nothing set. The holder is cleared rather than
     * restored, so any reference that was current before the call is not put back afterwards.
     */
    private void runWithOperationRef(Runnable action) {
        currentBuildOperationRef.set(operationRef);
        try {
            // Unchecked exceptions from the delegate propagate to the caller unchanged after the
            // finally block clears the holder.
            action.run();
        } finally {
            currentBuildOperationRef.clear();
        }
    }

    @Override
    public void onExclusionReport(ExclusionReport event) {
        // Every callback below follows this pattern: a lambda captures the arguments and calls the
        // same-named delegate method inside runWithOperationRef.
        runWithOperationRef(() -> delegate.onExclusionReport(event));
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        runWithOperationRef(() -> delegate.onClassSelection(event));
    }

    @Override
    public void onMessage(JvmOutputMessage event, @Nullable TestSessionDescriptor session) {
        // The session may be null and is passed through as given, without checks.
        runWithOperationRef(() -> delegate.onMessage(event, session));
    }

    @Override
    public void onSelectionUpdate(SelectionEvent event) {
        runWithOperationRef(() -> delegate.onSelectionUpdate(event));
    }

    @Override
    public void onStarted(TestSelectionStarted event) {
        runWithOperationRef(() -> delegate.onStarted(event));
    }

    @Override
    public void onFinished(TestSelectionFinished event) {
        runWithOperationRef(() -> delegate.onFinished(event));
    }

    @Override
    public void onProgress(ProgressEvent event) {
        runWithOperationRef(() -> delegate.onProgress(event));
    }

    @Override
    public void onExecutorResult(ExecutorResultEvent event) {
        runWithOperationRef(() -> delegate.onExecutorResult(event));
    }

    @Override
    public void onStatus(PartitioningEvent event) {
        runWithOperationRef(() -> delegate.onStatus(event));
    }

    @Override
    public void onExecutorStarted(TestExecutorDescriptor executor) {
        runWithOperationRef(() -> delegate.onExecutorStarted(executor));
    }

    @Override
    public void onExecutorFailed(TestExecutorDescriptor executor, String reason) {
        // The failure reason is forwarded as is; the wrapper neither logs nor inspects it.
        runWithOperationRef(() -> delegate.onExecutorFailed(executor, reason));
    }

    @Override
    public void onExecutorFinished(TestExecutorDescriptor executor) {
        runWithOperationRef(() -> delegate.onExecutorFinished(executor));
    }

    @Override
    public void onWorkerJarUploadStarted(FileTransferStartedEvent event) {
        // Worker jar upload start, failure and finish are wrapped separately, so the operation is
        // set and cleared once per event rather than across the whole transfer.
        runWithOperationRef(() -> delegate.onWorkerJarUploadStarted(event));
    }

    @Override
    public void onWorkerJarUploadFailed(FileTransferFailedEvent event) {
        runWithOperationRef(() -> delegate.onWorkerJarUploadFailed(event));
    }

    @Override
    public void onWorkerJarUploadFinished(FileTransferFinishedEvent event) {
        runWithOperationRef(() -> delegate.onWorkerJarUploadFinished(event));
    }

    @Override
    public void onSessionOpening(SessionEvent event) {
        runWithOperationRef(() -> delegate.onSessionOpening(event));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        runWithOperationRef(() -> delegate.onSessionOpened(event));
    }

    @Override
    public void onSessionClosing(SessionEvent event) {
        runWithOperationRef(() -> delegate.onSessionClosing(event));
    }

    @Override
    public void onSessionClosed(SessionEndEvent event) {
        // Session close delivers a SessionEndEvent instead of a SessionEvent but is wrapped the
        // same way as the other session callbacks.
        runWithOperationRef(() -> delegate.onSessionClosed(event));
    }

    @Override
    public void onPartitionStarted(TestExecutionContext execution, PartitionStartedEvent event) {
        runWithOperationRef(() -> delegate.onPartitionStarted(execution, event));
    }

    @Override
    public void onInputFileUploadStarted(FileTransferStartedEvent event) {
        runWithOperationRef(() -> delegate.onInputFileUploadStarted(event));
    }

    @Override
    public void onInputFileUploadFailed(FileTransferFailedEvent event) {
        runWithOperationRef(() -> delegate.onInputFileUploadFailed(event));
    }

    @Override
    public void onInputFileUploadFinished(FileTransferFinishedEvent event) {
        runWithOperationRef(() -> delegate.onInputFileUploadFinished(event));
    }

    @Override
    public void onPartitionResult(TestExecutionContext execution, PartitionResultMessage event) {
        runWithOperationRef(() -> delegate.onPartitionResult(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
        // The onMessage overloads differ only by message type, and each forwards to the matching
        // delegate overload so the delegate's overload choice is preserved.
        runWithOperationRef(() -> delegate.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) {
        runWithOperationRef(() -> delegate.onMessage(execution, event));
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        // failedAttempts is passed through untouched; this wrapper keeps no connection state of
        // its own.
        runWithOperationRef(() -> delegate.onConnected(serverUrl, failedAttempts));
    }

    @Override
    public void onAttemptFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse response, @Nullable Throwable failure) {
        // Both response and failure may be null and are forwarded without inspection.
        runWithOperationRef(() -> delegate.onAttemptFailed(serverUrl, attempt, response, failure));
    }

    @Override
    public void onDisconnected(URI serverUrl) {
        runWithOperationRef(() -> delegate.onDisconnected(serverUrl));
    }

    @Override
    public void onOutputFileReceiving(TestExecutorDescriptor executor, FileTransferStartedEvent event) {
        runWithOperationRef(() -> delegate.onOutputFileReceiving(executor, event));
    }

    @Override
    public void onOutputFileReceived(TestExecutorDescriptor executor, FileTransferFinishedEvent event) {
        runWithOperationRef(() -> delegate.onOutputFileReceived(executor, event));
    }

    @Override
    public void onExecutionCompleted(TestExecutionContext execution, ExecutionCompletion event) {
        // Like every other callback, completion runs under the captured operation and leaves the
        // holder cleared on return.
        runWithOperationRef(() -> delegate.onExecutionCompleted(execution, event));
    }
}
