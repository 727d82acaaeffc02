package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.model.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.common.util.concurrent.CompletableFutures;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;

public interface TestExecutor {

    ExecutorDescriptor getExecutorsOf();

    /**
     * Opens a session on the test executor.
     * @param sessionId sessionId of the session to open.
     * @param outputListener listener for output of the session.
     */
    CompletableFuture<Boolean> openSession(SessionId sessionId, OutputListener outputListener);

    /**
     * Triggers execution of tests.
     */
    CompletableFuture<ExecutionOutcome> executeTests(SessionId sessionId, TestPartition testPartition, LifecycleListener executionLifecycleListener);

    /**
     * Sets the {@link OutputHandler} for output originating from this executor.
     * @param sessionId sessionId of the session
     * @param outputHandler OutputHandler to handle output
     *
     * @throws RejectedExecutionException if the request is rejected.
     */
    CompletableFuture<Boolean> setOutputHandler(SessionId sessionId, OutputHandler outputHandler) throws RejectedExecutionException;

    /**
     * Outcome of executeTests; an ERROR failure surfaces as a failed future rather than an enum
     * value.
     */
    enum ExecutionOutcome {
        COMPLETE, INCOMPLETE;

        /**
         * ERROR fails the future with the event's cause; INCOMPLETE maps to INCOMPLETE; any other
         * failure kind counts as COMPLETE.
         */
        public static CompletableFuture<ExecutionOutcome> fromEvent(ExecutionFailedEvent event) {
            if (event.getFailure().getKind() == ExecutionFailedEvent.Failure.Kind.ERROR) {
                // A null cause throws NullPointerException here instead of returning a failed
                // future.
                return CompletableFutures.failedFuture(Objects.requireNonNull(event.getFailure().getCause()));
            }
            if (event.getFailure().getKind() == ExecutionFailedEvent.Failure.Kind.INCOMPLETE) {
                return CompletableFuture.completedFuture(INCOMPLETE);
            }

            return CompletableFuture.completedFuture(COMPLETE);
        }
    }

    /**
     * Returns the token for triggering a reacquisition.
     * @return token
     */
    ReacquisitionToken getReacquisitionToken();

    interface ReacquisitionToken {
        /**
         * Triggers a reacquisition.
         */
        void triggerReacquisition();
    }
}
