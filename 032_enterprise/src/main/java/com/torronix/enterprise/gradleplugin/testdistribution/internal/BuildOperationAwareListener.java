/*
 * Wraps another TestEventListener so that every callback runs under the Gradle build operation
 * that was current when the wrapper was built. The constructor takes that operation from Gradle's
 * shared current-operation ref. Each callback then does the same three steps: set the ref to the
 * captured operation, forward the call unchanged to the delegate, and clear the ref in a finally
 * block. Callbacks may come from threads other than the one that built the wrapper, and on those
 * threads the delegate still sees the captured operation. The wrapper adds no filtering, ordering
 * or error handling of its own.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutors;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorErrorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.obfuscated.args.ArgsEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutionKeyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.PhaseEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.RunFailure;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestOutcomeEvent;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.gradle.internal.operations.BuildOperationRef;
import org.gradle.internal.operations.CurrentBuildOperationRef;

/**
 * Wraps a listener and ensures the current build operation is activated during each call.
 */
class BuildOperationAwareListener implements TestEventListener {

    /**
     * One static handle shared by every instance; get, set and clear act on whichever thread makes
     * the call, which is why each callback sets it again itself.
     */
    private static final CurrentBuildOperationRef currentOperationRef = CurrentBuildOperationRef.instance();
    private final TestEventListener delegate;
    /**
     * Read once in the constructor and never reassigned. If no operation was current at that
     * point, whatever get returned is passed back to set unchanged on every call.
     */
    private final BuildOperationRef capturedOperationRef;

    /**
     * Build the wrapper inside the operation that the events should belong to, since that is the
     * only moment the operation is captured.
     */
    BuildOperationAwareListener(TestEventListener delegate) {
        this.delegate = delegate;
        this.capturedOperationRef = currentOperationRef.get();
    }

    @Override
    public void onArgsEvent(ArgsEvent event) {
        // Set sits before the try, so if set itself throws, the delegate is not called and the
        // finally's clear does not run.
        currentOperationRef.set(capturedOperationRef);
        try {
            // Any exception from the delegate reaches the caller unchanged, after the finally has
            // cleared the ref.
            delegate.onArgsEvent(event);
        } finally {
            // Clears instead of restoring the previous value, so the thread leaves with no current
            // operation even if it had one before the call.
            currentOperationRef.clear();
        }
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Same wrap as above: the delegate's class-selection handling runs with the captured
            // operation current.
            delegate.onClassSelection(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutionEvent(ExecutionEvent event, @Nullable ExecutionKeyFactory session) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // The session may be null; it is forwarded as is, and any null check is left to the
            // delegate.
            delegate.onExecutionEvent(event, session);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onTestOutcome(TestOutcomeEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onTestOutcome(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onMatchingExecutors(MatchingExecutors event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Forwarded unchanged, with no inspection of the matched executors.
            delegate.onMatchingExecutors(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onRunFailure(RunFailure event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Failures are only forwarded here; the wrapper neither records nor rethrows them
            // itself.
            delegate.onRunFailure(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorStarted(ExecutorHandle executor) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Executor lifecycle calls (started, stopped, finished) all go through the same set,
            // call, clear sequence.
            delegate.onExecutorStarted(executor);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorStopped(ExecutorHandle executor, String message) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // The stop message is passed through untouched.
            delegate.onExecutorStopped(executor, message);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorFinished(ExecutorHandle executor) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorFinished(executor);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorStartedEvent(ExecutorStartedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorStartedEvent(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorFinishedEvent(ExecutorFinishedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Each finished-executor event gets its own set and clear, so the operation is not
            // carried over between events.
            delegate.onExecutorFinishedEvent(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorErrorEvent(ExecutorErrorEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorErrorEvent(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onPhase(PhaseEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Phase start, end and failure are three separate callbacks, each wrapped on its own.
            delegate.onPhase(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onPhaseEnded(PhaseEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onPhaseEnded(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onPhaseFailed(PhaseEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onPhaseFailed(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onSession(SessionEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onSession(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutionSession(ExecutionContext session, ExecutionSessionEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Both the execution context and the event go to the delegate in the same order they
            // were received.
            delegate.onExecutionSession(session, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorStartedDone(ExecutorStartedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorStartedDone(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorFinishedDone(ExecutorFinishedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorFinishedDone(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorErrorDone(ExecutorErrorEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorErrorDone(event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onSessionStarted(ExecutionContext session, SessionStartedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Session start and finish each set the operation again; nothing is kept between the
            // two calls.
            delegate.onSessionStarted(session, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onSessionFinished(ExecutionContext session, SessionFinishedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onSessionFinished(session, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onPartition(ExecutionContext session, PartitionEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Partition events pass through with their context, like the session callbacks.
            delegate.onPartition(session, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onConnectionFailed(URI serverUrl, long attempts) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // The attempt count is forwarded as given, without any checks or changes.
            delegate.onConnectionFailed(serverUrl, attempts);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onConnectionAttempt(
        URI serverUrl,
        long attempt,
        @Nullable ConnectionResponse connectionResponse,
        @Nullable Throwable failure
    ) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Either the response or the failure may be null; both are forwarded as received, and
            // the wrapper does not check which one is set.
            delegate.onConnectionAttempt(serverUrl, attempt, connectionResponse, failure);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onConnected(URI serverUrl) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // A successful connection is reported under the same captured operation as the failed
            // attempts before it.
            delegate.onConnected(serverUrl);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorStartedFor(ExecutorHandle executor, ExecutorStartedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Per-executor start and error callbacks carry both the handle and the event through.
            delegate.onExecutorStartedFor(executor, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onExecutorErrorFor(ExecutorHandle executor, ExecutorErrorEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            delegate.onExecutorErrorFor(executor, event);
        } finally {
            currentOperationRef.clear();
        }
    }

    @Override
    public void onPartitionCompleted(ExecutionContext session, PartitionCompletedEvent event) {
        currentOperationRef.set(capturedOperationRef);
        try {
            // Any new callback added here should follow the same set, try, clear shape, or the
            // delegate would run without the captured operation.
            delegate.onPartitionCompleted(session, event);
        } finally {
            currentOperationRef.clear();
        }
    }
}
