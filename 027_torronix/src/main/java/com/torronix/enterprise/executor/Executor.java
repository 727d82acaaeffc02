/*
 * Defines the contract for running a test partition asynchronously and then handing the executor
 * back. It also turns a finished ExecutionEvent into a completion status, and builds descriptors
 * that identify local or remote executors. execute yields a future of COMPLETE or INCOMPLETE, and
 * release may return a handle that brings the executor back into service.
 */
package com.torronix.enterprise.executor;

import com.torronix.enterprise.executor.event.ExecutionEvent;
import com.torronix.enterprise.testdistribution.execution.output.OutputHandler;
import com.torronix.enterprise.testdistribution.transport.client.concurrent.Futures;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

public interface Executor {

    CompletableFuture<CompletionStatus> execute(TestPartition partition, PartitionListener processListener, OutputHandler outputListener);

    /**
     * When present, calling the handle's triggerReacquisition returns the executor to service; the
     * local implementation does this by restarting its serving task.
     */
    Optional<Reacquirable> release();

    enum CompletionStatus {
        COMPLETE,
        INCOMPLETE;

        /**
         * ERROR becomes an exceptionally completed future carrying the event's error, which must
         * be non-null or requireNonNull throws. INCOMPLETE maps to INCOMPLETE. PASSED, NOT_PASSED
         * and FAILURE all map to COMPLETE, so a run with failing tests still counts as a finished
         * partition.
         */
        public static CompletableFuture<CompletionStatus> fromEvent(ExecutionEvent executionEvent) {
            if (executionEvent.getOutcome().getStatus() == ExecutionEvent.Outcome.OutcomeStatus.ERROR) {
                return Futures.failed(Objects.requireNonNull(executionEvent.getOutcome().getError()));
            } else if (executionEvent.getOutcome().getStatus() == ExecutionEvent.Outcome.OutcomeStatus.INCOMPLETE) {
                return CompletableFuture.completedFuture(INCOMPLETE);
            } else {
                return CompletableFuture.completedFuture(COMPLETE);
            }
        }
    }

    interface Reacquirable {
        void triggerReacquisition();
    }

    @Value.Immutable
    interface ExecutorDescriptor {
        DescriptorType getType();
        UUID getId();
        String getName();
        String getHost();


        enum DescriptorType {
            LOCAL,
            REMOTE
        }

        /**
         * Each call draws a fresh random id, so two descriptors for the same thread name never
         * share an identity.
         */
        static ExecutorDescriptor local(String name) {
            return ImmutableExecutorDescriptor.of(DescriptorType.LOCAL, UUID.randomUUID(), name, "localhost");
        }

        /**
         * Unlike local, the id, name and host are all copied from the agent descriptor.
         */
        static ExecutorDescriptor remote(AgentDescriptor agentDescriptor) {
            return ImmutableExecutorDescriptor.of(DescriptorType.REMOTE, agentDescriptor.getId(), agentDescriptor.getName(), agentDescriptor.getHost());
        }
    }

}
