/*
 * Wraps a ClientListener so that every callback reaches the delegate with the Gradle build
 * operation that was current when the wrapper was constructed. The constructor captures that
 * operation once. Each overridden listener method then passes its call, with its arguments
 * unchanged, to runWithOperationRef. That method sets the captured operation, invokes the delegate
 * synchronously on the calling thread, and clears the operation in a finally block. Nothing is
 * filtered, reordered or transformed, so callback order, return timing and thrown exceptions are
 * exactly those of the delegate.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.listener;

import com.torronix.enterprise.testacceleration.client.events.FileTransferFinished;
import com.torronix.enterprise.testacceleration.client.events.FileTransferStarted;
import com.torronix.enterprise.testacceleration.client.events.InputUploadFinished;
import com.torronix.enterprise.testacceleration.client.events.InputUploadStarted;
import com.torronix.enterprise.testacceleration.client.events.NodeDetails;
import com.torronix.enterprise.testacceleration.client.events.NodeEvent;
import com.torronix.enterprise.testacceleration.client.events.PreparationFinished;
import com.torronix.enterprise.testacceleration.client.events.PreparationStarted;
import com.torronix.enterprise.testacceleration.client.events.RemoteOutputFetchFinished;
import com.torronix.enterprise.testacceleration.client.events.RemoteOutputFetchStarted;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;
import com.torronix.enterprise.testacceleration.client.execution.TestSession;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionCompletedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionProgressEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExitEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.IdleEvent;
import com.torronix.enterprise.testacceleration.client.listener.ClientListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionDetails;
import com.torronix.enterprise.testacceleration.client.selection.SelectionSummary;
import com.torronix.enterprise.testacceleration.client.status.StatusEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEventMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.gradle.internal.operations.BuildOperationRef;
import org.gradle.internal.operations.CurrentBuildOperationRef;

/**
 * Decorator for {@link ClientListener} that makes sure the Gradle build operation that was current on creation is kept
 * when calling the delegate.
 */
public class ClientEventListener implements ClientListener {

    /**
     * One static accessor is shared by every instance; each wrapper differs only in the operation
     * reference it pushes through this accessor.
     */
    private static final CurrentBuildOperationRef currentBuildOperationRef = CurrentBuildOperationRef.instance();

    /**
     * Receives every callback after the operation has been set; the wrapper holds no other state
     * of its own.
     */
    private final ClientListener delegate;
    /**
     * Fixed at construction and reused for every event, on whichever thread the event later
     * arrives.
     */
    private final BuildOperationRef operationRef;

    /**
     * Build the wrapper while the intended build operation is current, because only the operation
     * visible at this moment is captured.
     */
    public ClientEventListener(ClientListener delegate) {
        this.delegate = delegate;
        // Read once; later changes to the current operation on the constructing thread do not
        // affect what this wrapper pushes.
        this.operationRef = currentBuildOperationRef.get();
    }

    /**
     * Events may be delivered from other threads, which do not carry the current Gradle build operation. The operation
     * captured on creation is therefore set explicitly around the call and cleared afterwards.
     *
     * @param runnable runnable action to run with pushed Gradle build operation id
     */
    private void runWithOperationRef(Runnable runnable) {
        // Set before the delegate runs so that work the delegate does is attributed to the
        // captured operation rather than to none.
        currentBuildOperationRef.set(operationRef);
        try {
            runnable.run();
        } finally {
            // Runs even if the delegate throws, so the thread does not keep this listener's
            // operation after the event; the exception still propagates to the event source.
            currentBuildOperationRef.clear();
        }
    }

    @Override
    public void onStatus(StatusEvent event) {
        // The lambda captures the event and is run immediately, so the delegate sees the same
        // object inside the set/clear window; the same pattern holds for every callback below.
        runWithOperationRef(() -> delegate.onStatus(event));
    }

    @Override
    public void onPreparationStarted(PreparationStarted event) {
        runWithOperationRef(() -> delegate.onPreparationStarted(event));
    }

    /**
     * The session argument may be null and is forwarded as is, so the delegate must handle the
     * null case itself.
     */
    @Override
    public void onSessionMessage(SessionMessage event, @Nullable TestSession client) {
        runWithOperationRef(() -> delegate.onSessionMessage(event, client));
    }

    @Override
    public void onPreparationFinished(PreparationFinished event) {
        runWithOperationRef(() -> delegate.onPreparationFinished(event));
    }

    @Override
    public void onSelectionSummary(SelectionSummary summary) {
        runWithOperationRef(() -> delegate.onSelectionSummary(summary));
    }

    @Override
    public void onSelectionDetails(SelectionDetails details) {
        runWithOperationRef(() -> delegate.onSelectionDetails(details));
    }

    @Override
    public void onInputUploadStarted(InputUploadStarted event) {
        runWithOperationRef(() -> delegate.onInputUploadStarted(event));
    }

    @Override
    public void onInputUploadFinished(InputUploadFinished event) {
        runWithOperationRef(() -> delegate.onInputUploadFinished(event));
    }

    @Override
    public void onFileTransferStarted(FileTransferStarted event) {
        runWithOperationRef(() -> delegate.onFileTransferStarted(event));
    }

    @Override
    public void onFileTransferFinished(FileTransferFinished event) {
        runWithOperationRef(() -> delegate.onFileTransferFinished(event));
    }

    @Override
    public void onRemoteOutputFetchStarted(RemoteOutputFetchStarted remoteOutputFetchStart) {
        runWithOperationRef(() -> delegate.onRemoteOutputFetchStarted(remoteOutputFetchStart));
    }

    @Override
    public void onRemoteOutputFetchFinished(RemoteOutputFetchFinished remoteOutputFetchEnd) {
        runWithOperationRef(() -> delegate.onRemoteOutputFetchFinished(remoteOutputFetchEnd));
    }

    @Override
    public void onExecutorStarted(TestExecutor parentExecutor) {
        runWithOperationRef(() -> delegate.onExecutorStarted(parentExecutor));
    }

    @Override
    public void onExecutorMessage(TestExecutor parentExecutor, String logLine) {
        // The log line is forwarded untouched; no buffering or splitting happens here, so a
        // delegate that logs it does so under the captured operation.
        runWithOperationRef(() -> delegate.onExecutorMessage(parentExecutor, logLine));
    }

    @Override
    public void onExecutorStopped(TestExecutor parentExecutor) {
        runWithOperationRef(() -> delegate.onExecutorStopped(parentExecutor));
    }

    @Override
    public void onIdleStarted(IdleEvent idleEvent) {
        runWithOperationRef(() -> delegate.onIdleStarted(idleEvent));
    }

    @Override
    public void onExitStarted(ExitEvent exitEvent) {
        runWithOperationRef(() -> delegate.onExitStarted(exitEvent));
    }

    @Override
    public void onExecutorEventStarted(ExecutorEvent event) {
        runWithOperationRef(() -> delegate.onExecutorEventStarted(event));
    }

    @Override
    public void onNodeAdded(NodeDetails nodeStarted) {
        runWithOperationRef(() -> delegate.onNodeAdded(nodeStarted));
    }

    @Override
    public void onNodeUpdated(NodeDetails nodeStarted) {
        runWithOperationRef(() -> delegate.onNodeUpdated(nodeStarted));
    }

    @Override
    public void onNodeRemoved(NodeDetails nodeStarted) {
        runWithOperationRef(() -> delegate.onNodeRemoved(nodeStarted));
    }

    @Override
    public void onNodeEvent(NodeEvent nodeEvent) {
        runWithOperationRef(() -> delegate.onNodeEvent(nodeEvent));
    }

    /**
     * Progress events can arrive frequently, and each one costs one set and one clear of the
     * current operation in addition to the delegate's own work.
     */
    @Override
    public void onExecutionProgress(TestExecution execution, ExecutionProgressEvent event) {
        runWithOperationRef(() -> delegate.onExecutionProgress(execution, event));
    }

    @Override
    public void onIdleFinished(IdleEvent idleEvent) {
        runWithOperationRef(() -> delegate.onIdleFinished(idleEvent));
    }

    @Override
    public void onExitFinished(ExitEvent event) {
        runWithOperationRef(() -> delegate.onExitFinished(event));
    }

    @Override
    public void onExecutorEventFinished(ExecutorEvent event) {
        runWithOperationRef(() -> delegate.onExecutorEventFinished(event));
    }

    @Override
    public void onTestEventMessage(TestExecution execution, TestEventMessage event) {
        runWithOperationRef(() -> delegate.onTestEventMessage(execution, event));
    }

    @Override
    public void onTestResultMessage(TestExecution execution, TestResultMessage event) {
        runWithOperationRef(() -> delegate.onTestResultMessage(execution, event));
    }

    @Override
    public void onOutputMessage(TestExecution execution, OutputMessage output) {
        runWithOperationRef(() -> delegate.onOutputMessage(execution, output));
    }

    /**
     * The retry attempt count is passed through as the same long value, with no counting or
     * limiting done by this wrapper.
     */
    @Override
    public void onConnectionRetry(URI serverUrl, long attempt) {
        runWithOperationRef(() -> delegate.onConnectionRetry(serverUrl, attempt));
    }

    /**
     * Both the connection response and the throwable may be null and are passed on unchanged; this
     * wrapper does not inspect either one to decide whether to forward.
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, @Nullable ConnectionResponse status, @Nullable Throwable t) {
        runWithOperationRef(() -> delegate.onConnectionFailed(serverUrl, attempt, status, t));
    }

    @Override
    public void onConnected(URI serverUri) {
        runWithOperationRef(() -> delegate.onConnected(serverUri));
    }

    @Override
    public void onExecutorIdle(TestExecutor parentExecutor, IdleEvent idleEvent) {
        runWithOperationRef(() -> delegate.onExecutorIdle(parentExecutor, idleEvent));
    }

    @Override
    public void onExecutorEvent(TestExecutor parentExecutor, ExecutorEvent event) {
        runWithOperationRef(() -> delegate.onExecutorEvent(parentExecutor, event));
    }

    /**
     * Completion is forwarded like any other event; the wrapper keeps no per-execution state, so
     * there is nothing to release here.
     */
    @Override
    public void onExecutionCompleted(TestExecution execution, ExecutionCompletedEvent event) {
        runWithOperationRef(() -> delegate.onExecutionCompleted(execution, event));
    }
}
