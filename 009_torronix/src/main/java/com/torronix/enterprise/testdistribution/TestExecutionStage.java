/*
 * Runs the planned partitions on executors taken from the context's executor queue. A scheduler
 * loop pairs each pending partition with an executor and starts it. Completion callbacks feed back
 * into the same deque: they requeue incomplete partitions, and they add an empty end marker at the
 * first failure or once every partition has completed. The stage then waits for every started
 * partition, turns a failure into SchedulingException, always finishes the output merger, and
 * reports a pending interrupt as InterruptedException. The context must already hold partitions, a
 * subscription and a queue.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.client.executors.ExecutionEventListener;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.testdistribution.client.model.ExecutionEventRemapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public final class TestExecutionStage implements ExecutionStage {

    private final FragmentMerger outputHandler;
    private final ExecutionEventListener listener;
    private final Clock clock;

    public TestExecutionStage(FragmentMerger outputHandler,
                              ExecutionEventListener listener,
                              Clock clock) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        List<CompletableFuture<?>> partitionExecutions = new PartitionScheduler(context).runPartitions();

        runAndRethrow(() -> {
            try {
                awaitPartitions(partitionExecutions);

                // This is read only after every started partition has finished, so a failure
                // recorded by any completion callback or by a take timeout shows up here.
                context.requireExecutorQueue().getFailure()
                    .ifPresent((failure) -> {
                        throw new SchedulingException(failure);
                    });
            } catch (CompletionException e) {
                // join wraps a partition's failure in CompletionException; the cause is unwrapped
                // so that SchedulingException carries the original error.
                throw new SchedulingException(e.getCause());
            } finally {
                closeOutput();
            }
        });
    }

    /**
     * Await execution of each partition
     */
    private static void awaitPartitions(List<CompletableFuture<?>> partitionExecutions) {
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0]))
            .join();
    }

    private void closeOutput() {
        try {
            outputHandler.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void runAndRethrow(Runnable action) throws InterruptedException {
        // Thread.interrupted reads and clears the flag, so the action runs with the flag cleared.
        // An interrupt seen before or during the action is raised afterwards as
        // InterruptedException, with any runtime failure from the action attached as suppressed.
        boolean wasInterrupted = Thread.interrupted();
        RuntimeException exception = null;
        try {
            action.run();
        } catch (RuntimeException e) {
            exception = e;
        }

        if (wasInterrupted || Thread.interrupted()) {
            InterruptedException interrupt = new InterruptedException();
            if (exception != null) {
                interrupt.addSuppressed(exception);
            }
            throw interrupt;
        } else if (exception != null) {
            throw exception;
        }
    }

    class PartitionScheduler {

        private final TestExecutorQueue executorQueue;
        private final BlockingDeque<Optional<TestPartition>> pendingPartitions;
        private final Duration timeout;
        private final AtomicInteger activePartitions;
        private final ExecutorSubscription subscription;

        PartitionScheduler(ExecutionContext context) {
            this.executorQueue = context.requireExecutorQueue();
            this.timeout = context.getRequest().getWaitTimeout();
            this.pendingPartitions = toPartitionQueue(context.requirePartitions());
            // Counts partitions that have not yet completed. An incomplete run does not decrement
            // it, so it reaches zero only after every partition has had a complete run.
            this.activePartitions = new AtomicInteger(pendingPartitions.size());
            if (pendingPartitions.isEmpty()) {
                // Nothing to run; mark the end of scheduling up front
                pendingPartitions.add(Optional.empty());
            }
            this.subscription = context.requireExecutorSubscription();
        }

        private BlockingDeque<Optional<TestPartition>> toPartitionQueue(List<TestPartition> partitions) {
            return partitions.stream()
                .map(Optional::of)
                .collect(Collectors.toCollection(LinkedBlockingDeque::new));
        }

        List<CompletableFuture<?>> runPartitions() {
            List<CompletableFuture<?>> executions = new ArrayList<>();

            try {
                schedulePartitions(executions);
            } catch (InterruptedException e) {
                // Cancelling the subscription and restoring the interrupt flag lets execute report
                // the interrupt after awaiting the partitions that were already started.
                subscription.cancel();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        private void schedulePartitions(List<CompletableFuture<?>> executions) throws InterruptedException {
            // An empty partition marks the end of scheduling
            Optional<TestPartition> nextPartition = pendingPartitions.take();
            // While partitions are running and none is pending, take blocks until a callback
            // requeues an incomplete partition or adds the end marker. With partitions A and B,
            // both start; if B comes back incomplete it is taken again, and once both are complete
            // the count hits zero and the marker stops the loop.
            while (nextPartition.isPresent()) {
                Optional<TestExecutor> testExecutor = executorQueue.take(timeout, subscription::isActive);
                // An empty result means the queue has recorded a failure, including a wait
                // timeout, so nothing more is started.
                if (!testExecutor.isPresent()) {
                    break;
                }

                TestExecutor executor = testExecutor.get();
                TestPartition partition = nextPartition.get();
                executions.add(runPartition(executor, partition));

                nextPartition = pendingPartitions.take();
            }
        }

        private CompletableFuture<?> runPartition(TestExecutor executor, TestPartition partition) {
            CompletableFuture<TestExecutor.Outcome> execution = executor.execute(
                partition,
                new ExecutionEventRemapper(listener, clock),
                outputHandler);

            // The returned future fails with the same error as the execution, which makes join in
            // execute throw.
            return execution.whenComplete((outcome, failure) -> {
                if (failure != null) {
                    executorQueue.fail(failure);

                    // Notify the execution loop to wake up and exit
                    pendingPartitions.addFirst(Optional.empty());
                } else {
                    // Release must come before requeueing because it raises the queue's count of
                    // remaining partitions, and take rejects a call when that count is not above
                    // zero.
                    executorQueue.release(executor, outcome);

                    if (outcome == TestExecutor.Outcome.INCOMPLETE) {
                        // Reschedule the incomplete partition
                        pendingPartitions.addLast(Optional.of(partition));
                    } else if (activePartitions.decrementAndGet() == 0) {
                        // All partitions completed; let the execution loop exit
                        pendingPartitions.addLast(Optional.empty());
                    }
                }
            });
        }
    }
}
