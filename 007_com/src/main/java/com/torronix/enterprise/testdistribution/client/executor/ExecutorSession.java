/*
 * Describes a session on one executor: start runs a test partition and reports through a future,
 * and an optional trigger can ask for reacquisition. ExecutorOutcome turns a partition-finished
 * event into such a future, and ExecutorDescriptor identifies a local or remote executor by type,
 * id, name and hostname.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.util.ExceptionUtils;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

public interface ExecutorSession {
    CompletableFuture<ExecutorOutcome> start(TestPartition testPartition, ExecutionEventListener executionLifecycleListener, OutputHandler outputHandler);

    Optional<ReacquisitionTrigger> getReacquisitionTrigger();

    enum ExecutorOutcome {
        COMPLETE,
        INCOMPLETE;

        /**
         * ERROR yields a failed future with the event's throwable, which must be non-null or
         * requireNonNull throws; INCOMPLETE yields INCOMPLETE, and any other status counts as
         * COMPLETE.
         */
        public static CompletableFuture<ExecutorOutcome> fromEvent(TestPartitionFinished finished) {
            if (finished.result().status() == TestPartitionFinished.TestPartitionResult.Status.ERROR) {
                return ExceptionUtils.failedFuture(Objects.requireNonNull(finished.result().throwable()));
            } else if (finished.result().status() == TestPartitionFinished.TestPartitionResult.Status.INCOMPLETE) {
                return CompletableFuture.completedFuture(INCOMPLETE);
            } else {
                return CompletableFuture.completedFuture(COMPLETE);
            }
        }
    }

    @Value.Immutable
    interface ExecutorDescriptor {
        /**
         * Each call draws a new random id, so two local descriptors for the same name still differ
         * in id; the hostname is fixed to localhost.
         */
        static ExecutorDescriptor local(String localHostName) {
            return TestExecutorDescriptorImpl.of(
                    ExecutorDescriptor.Type.LOCAL,
                    UUID.randomUUID(),
                    localHostName,
                    "localhost");
        }

        /**
         * Id, name and hostname come straight from the agent, so one agent always gets the same
         * id.
         */
        static ExecutorDescriptor remote(AgentDescriptor agentDescriptor) {
            return TestExecutorDescriptorImpl.of(ExecutorDescriptor.Type.REMOTE, agentDescriptor.getId(), agentDescriptor.getName(), agentDescriptor.getHostname());
        }

        Type getType();

        UUID getId();

        String getName();

        String getHostname();

        enum Type {
            LOCAL,
            REMOTE
        }
    }

    interface ReacquisitionTrigger {
        void triggerReacquisition();
    }
}
