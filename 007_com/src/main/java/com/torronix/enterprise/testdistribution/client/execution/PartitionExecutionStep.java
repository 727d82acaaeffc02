/*
 * Runs the context's test partitions on executors taken from its ExecutorPool and waits for all of
 * them. The dispatcher loops on a blocking deque of partitions, pairing each with an executor.
 * Completion callbacks on other threads release the executor, re-queue incomplete partitions, and
 * push an empty end marker when the last partition completes or a run fails. After dispatch ends,
 * execute waits for the started runs, flushes output and rethrows any pool failure or interrupt.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorOutcome;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.util.ExceptionUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorOutcome.INCOMPLETE;

public final class PartitionExecutionStep implements TestExecutionStep {
    private final OutputHandler outputHandler;
    private final ExecutionEventListener listener;
    private final Clock clock;

    public PartitionExecutionStep(
        OutputHandler outputHandler,
        ExecutionEventListener listener,
        Clock clock
    ) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Blocks on this thread until the end marker is reached, the pool fails or the thread is
        // interrupted, returning futures for every run started.
        List<CompletableFuture<?>> partitionExecutions = new PartitionDispatcher(context).runPartitions();

        runAndRethrow(() -> {
            try {
                // These futures come from handle, whose function returns null, so they finish
                // normally even when a partition fails; the failure is read from the pool
                // afterwards and rethrown, wrapped unless it already is a
                // TestDistributionException.
                awaitAll(partitionExecutions);
                context.requireQueue().getFailure().ifPresent(failure -> {
                    throw failure instanceof TestDistributionException
                        ? (TestDistributionException) failure
                        : new TestDistributionException(failure);
                });
            } finally {
                // Output is flushed whether or not a failure is thrown; an IOException here
                // surfaces as UncheckedIOException.
                flushOutput();
            }
        });
    }

    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0])).join();
    }

    private void flushOutput() {
        try {
            outputHandler.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Clears the interrupt flag before running the action, so the action runs without it; the
     * interrupt is then reported afterwards as InterruptedException rather than lost.
     */
    private static void runAndRethrow(Runnable action) throws InterruptedException {
        boolean wasInterrupted = Thread.interrupted();
        RuntimeException exception = null;
        try {
            action.run();
        } catch (RuntimeException e) {
            exception = e;
        }
        // An interrupt from before or during the action takes precedence over the runtime
        // exception, which is kept as suppressed.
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

    class PartitionDispatcher {

        private final ExecutorPool executorPool;
        /**
         * Shared with completion callbacks on other threads, hence a blocking deque; an empty
         * Optional is the end marker that stops dispatch.
         */
        private final BlockingDeque<Optional<TestPartition>> pendingPartitions;
        private final Duration acquireTimeout;
        /**
         * Counts partitions not yet completed; an incomplete run re-queues without decrementing.
         * With 3 partitions: A completes (2), B is incomplete and re-queued (2), C completes (1),
         * B's retry completes (0) and the end marker is queued.
         */
        private final AtomicInteger remaining;
        private final ExecutorSubscription listener;

        PartitionDispatcher(ExecutionContext context) {
            this.executorPool = context.requireQueue();
            this.acquireTimeout = context.getRequest().getWaitTimeout();
            this.pendingPartitions = toPendingPartitions(context.requirePartitions());
            this.remaining = new AtomicInteger(pendingPartitions.size());
            if (pendingPartitions.isEmpty()) {
                // Nothing to run; mark the end of scheduling up front
                pendingPartitions.add(Optional.empty());
            }
            this.listener = context.requireSubscription();
        }

        private BlockingDeque<Optional<TestPartition>> toPendingPartitions(List<TestPartition> partitions) {
            return partitions.stream().<Optional<TestPartition>>map(Optional::of)
                .collect(Collectors.toCollection(LinkedBlockingDeque::new));

        }

        /**
         * An interrupt cancels the subscription and restores the flag instead of propagating, so
         * execute still waits for runs already started and reports the interrupt afterwards.
         */
        List<CompletableFuture<?>> runPartitions() {
            List<CompletableFuture<?>> executions = new ArrayList<>();
            try {
                dispatchPartitions(executions);
            } catch (InterruptedException e) {
                listener.cancel();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        private void dispatchPartitions(List<CompletableFuture<?>> executions) throws InterruptedException {
            Optional<TestPartition> nextPartition = pendingPartitions.take();
            while (nextPartition.isPresent()) {
                // The supplier keeps waiting past each timeout round while the subscription is
                // active; an empty result means the pool recorded a failure, so the pending
                // partition is not started.
                Optional<ExecutorSession> testExecutor = executorPool.take(acquireTimeout, listener::isActive);
                if (!testExecutor.isPresent()) {
                    break;
                }
                executions.add(startPartition(testExecutor.get(), nextPartition.get()));
                nextPartition = pendingPartitions.take();
            }
        }

        private CompletableFuture<?> startPartition(ExecutorSession executor, TestPartition partition) {
            // Each run gets its own TestIdRemappingListener around the step's listener and shares
            // the step's output handler.
            CompletableFuture<ExecutorOutcome> execution = executor.start(partition, new TestIdRemappingListener(PartitionExecutionStep.this.listener, clock), outputHandler);
            return execution.handle((outcome, failure) -> {
                if (failure != null) {
                    // The end marker goes to the front so the dispatcher stops at its next take
                    // even with partitions still queued.
                    executorPool.fail(ExceptionUtils.unwrap(failure));
                    pendingPartitions.addFirst(Optional.empty());
                } else {
                    // Releasing first matters: re-queueing the partition before the permit is
                    // returned could let the dispatcher call take with no permit left, which take
                    // rejects.
                    executorPool.release(executor, outcome);
                    if (outcome == INCOMPLETE) {
                        pendingPartitions.addLast(Optional.of(partition));
                    } else if (remaining.decrementAndGet() == 0) {
                        pendingPartitions.addLast(Optional.empty());
                    }
                }
                return null;
            });
        }
    }
}
