/*
 * Describes an executor tied to an Agent that opens sessions and runs test partitions and output
 * merges, each returning a future. It also exposes a trigger for reacquisition and reports whether
 * one is pending.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;

import com.torronix.enterprise.common.concurrent.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.client.session.Agent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

public interface TestExecutor {
    Agent getExecutor();

    CompletableFuture<Boolean> startSession(SessionId session, JvmOutputListener outputListener);

    CompletableFuture<ExecutionOutcome> executePartition(SessionId sessionId, TestPartition partition, ExecutionContextListener listener);

    /**
     * May reject the work by throwing RejectedExecutionException instead of returning a future.
     */
    CompletableFuture<Boolean> executeWithOutput(OutputMerger move) throws RejectedExecutionException;

    ReacquisitionTrigger getReacquisitionTrigger();

    boolean isReacquisitionPending();

    interface ReacquisitionTrigger {
        void triggerReacquisition();
    }

    enum ExecutionOutcome {
        COMPLETE,
        INCOMPLETE;

        /**
         * Maps an event's outcome to a future. ERROR goes through ExceptionUnwrapper.failedFuture
         * with the event's failure, INCOMPLETE yields INCOMPLETE, and any other kind yields
         * COMPLETE. An ERROR event with a null failure makes requireNonNull throw here, before any
         * future exists.
         */
        public static CompletableFuture<ExecutionOutcome> fromEvent(ExecutionEvent2 event) {
            if (event.outcome().kind() == ExecutionEvent2.TestOutcome.OutcomeKind.ERROR) {
                return ExceptionUnwrapper.failedFuture(Objects.requireNonNull(event.outcome().failure()));
            } else if (event.outcome().kind() == ExecutionEvent2.TestOutcome.OutcomeKind.INCOMPLETE) {
                return CompletableFuture.completedFuture(INCOMPLETE);
            }
            return CompletableFuture.completedFuture(COMPLETE);
        }
    }
}
