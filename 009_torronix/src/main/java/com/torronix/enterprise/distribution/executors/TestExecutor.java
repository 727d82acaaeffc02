/*
 * Runs test partitions on an executor: execute returns a future outcome, suspend may yield a token
 * for later reacquisition, and the nested descriptor identifies the executor.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.a.b.merge.FragmentMerger;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

public interface TestExecutor {

    enum Outcome {
        COMPLETE, INCOMPLETE;

        /**
         * Returns an already-completed future: an ERROR result fails it with the result's failure,
         * INCOMPLETE gives INCOMPLETE, and any other status gives COMPLETE.
         */
        public static CompletableFuture<Outcome> outcomeOf(PartitionFinishedEvent event) {
            CompletableFuture<Outcome> wrapper = new CompletableFuture<>();
            if (event.getResult().getStatus() == PartitionFinishedEvent.Result.Status.ERROR) {
                wrapper.completeExceptionally(event.getResult().getFailure());
            } else if (event.getResult().getStatus() == PartitionFinishedEvent.Result.Status.INCOMPLETE) {
                wrapper.complete(Outcome.INCOMPLETE);
            } else {
                wrapper.complete(Outcome.COMPLETE);
            }

            return wrapper;

        }
    }

    CompletableFuture<Outcome> execute(TestPartition partition, PartitionEventListener testEventListener, FragmentMerger outputHandler);

    Optional<ReacquisitionToken> suspend();

    interface ReacquisitionToken {
        void triggerReacquisition();
    }

    @Value.Immutable
    interface TestExecutorDescriptor {

        /**
         * Each call draws a fresh random id, so two descriptors created with the same name are not
         * equal; location is always LOCAL and hostname "localhost".
         */
        static TestExecutorDescriptor create(String name) {
            return ImmutableTestExecutorDescriptor.create(ExecutorLocation.LOCAL, UUID.randomUUID(), name, "localhost");
        }

        String getName();

        enum ExecutorLocation {
            LOCAL, REMOTE
        }

    }
}
