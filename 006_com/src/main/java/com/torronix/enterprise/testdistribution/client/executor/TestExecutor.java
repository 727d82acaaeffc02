/*
 * Describes an executor that runs tests: it accepts a session, runs test partitions within it and
 * dispatches output, and each step answers with a future. Outcome maps a partition's completion
 * event to COMPLETE, to INCOMPLETE or to a failed future. Handle pairs a reused session id with
 * its completion future.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.exception.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.session2.SessionListener;

import org.immutables.value.Value;

public interface TestExecutor {
    enum Outcome {
        COMPLETE,
        INCOMPLETE;

        /**
         * An ERROR status becomes a future failed with the partition's failure, which must be
         * non-null; an INCOMPLETE status gives INCOMPLETE, and any other status gives COMPLETE.
         */
        public static CompletableFuture<Outcome> fromEvent(ExecutionCompletion executionCompletion) {
            if (executionCompletion.getPartitionResult().getStatus() == ExecutionCompletion.PartitionResult.Status.ERROR) {
                return ExceptionUnwrapper.failedFuture(Objects.requireNonNull(executionCompletion.getPartitionResult().getFailure()));
            } else if (executionCompletion.getPartitionResult().getStatus() == ExecutionCompletion.PartitionResult.Status.INCOMPLETE)  {
                return CompletableFuture.completedFuture(INCOMPLETE);
            } else {
                return CompletableFuture.completedFuture(COMPLETE);
            }
        }
    }

    TestExecutorDescriptor getDescriptor();

    /**
     * No handle is offered unless an implementation overrides this.
     */
    default Optional<Handle> findHandle() {
        return Optional.empty();
    }

    CompletableFuture<Boolean> submit(SessionId sessionId, SessionListener sessionListener);

    CompletableFuture<Outcome> runPartition(SessionId sessionId, TestPartition testPartition, ExecutionMessageListener executionMessageListener);

    /**
     * Can throw RejectedExecutionException instead of returning a future.
     */
    CompletableFuture<Boolean> dispatch(OutputHandler outputHandler) throws RejectedExecutionException;

    ReacquisitionListener getReacquisitionListener();

    boolean isRemote();

    @Value.Immutable
    interface Handle {
        /**
         * Built through the generated ReusedSessionValue.
         */
        static Handle of(SessionId sessionId, CompletableFuture<Boolean> completion) {
            return ReusedSessionValue.of(sessionId, completion);
        }
        SessionId getSessionId();
        CompletableFuture<Boolean> getCompletion();
    }

    interface ReacquisitionListener {
        void triggerReacquisition();
    }
}
