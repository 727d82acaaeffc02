/*
 * Runs the test plan's partitions on sessions borrowed from a session pool and waits for every
 * run. The scheduler takes partitions from a queue shared with the pool, borrows a session with
 * room for each, runs the partition there and returns the session when the run finishes. Once all
 * runs are awaited, a failure held by the progress tracker is thrown, the output merger is closed,
 * and leaving the try block closes the pool.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class PartitionExecutionStage implements ExecutionStep {
    private final OutputMerger outputHandler;
    private final PartitionExecutionListener listener;
    private final Clock clock;

    public PartitionExecutionStage(OutputMerger outputHandler,
                                   PartitionExecutionListener listener,
                                   Clock clock) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ProgressTracker progressTracker = context.requireProgressTracker();
        PartitionQueue partitionQueue = new PartitionQueue(progressTracker);
        try (SessionPool sessionPool = new SessionPool(
                partitionQueue,
                context.requireExecutorQueue(),
                progressTracker,
                outputHandler,
                listener,
                clock
        )) {
            PartitionScheduler scheduler = new PartitionScheduler(context, partitionQueue, sessionPool);

            List<CompletableFuture<?>> partitionExecutions = scheduler.scheduleAll();
            // If scheduling was interrupted it ends with the interrupt flag set; runAndRethrow
            // turns that into an InterruptedException after the already scheduled runs are
            // awaited.
            runAndRethrow(() -> {
                try {
                    awaitAll(partitionExecutions);
                    progressTracker.getFailure().ifPresent(failure -> {
                        throw failure;
                    });
                } finally {
                    // In finally, so output is closed even when a failure is thrown.
                    closeOutput();
                }
            });
        }
    }

    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        // join waits for every future and reports a failed one as a CompletionException, a
        // RuntimeException that runAndRethrow passes on.
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0])).join();
    }

    private void closeOutput() {
        try {
            outputHandler.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void runAndRethrow(Runnable action) throws InterruptedException {
        // Clears and remembers the interrupt flag so the action runs with it cleared; after the
        // action the flag is read again, and either reading counts as interrupted.
        boolean wasInterrupted = Thread.interrupted();
        RuntimeException exception = null;
        try {
            action.run();
        } catch (RuntimeException e) {
            exception = e;
        }
        boolean interrupted = wasInterrupted || Thread.interrupted();

        if (!interrupted) {
            if (exception != null) {
                throw exception;
            }
        } else {
            // An interrupt wins over a runtime failure, which is kept as suppressed so it is not
            // lost.
            InterruptedException interrupt = new InterruptedException();
            if (exception != null) {
                interrupt.addSuppressed(exception);
            }
            throw interrupt;
        }
    }

    class PartitionScheduler {
        private final PartitionQueue partitionQueue;
        private final SessionPool sessionPool;
        private final Duration partitionTimeout;
        private final ExecutorSubscription executionControl;
        @Nullable
        private final Long maxLoad;

        PartitionScheduler(ExecutionContext context, PartitionQueue partitionQueue, SessionPool sessionPool) {
            this.partitionQueue = partitionQueue;
            this.sessionPool = sessionPool;
            this.partitionTimeout = context.getRequest().getWaitTimeout();
            this.executionControl = context.requireExecutorSubscription();
            this.maxLoad = context.getRequest().getForkEvery();
        }

        List<CompletableFuture<?>> scheduleAll() {
            List<CompletableFuture<?>> executions = new ArrayList<>();
            try {
                scheduleInto(executions);
            } catch (InterruptedException e) {
                executionControl.cancel();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        private void scheduleInto(List<CompletableFuture<?>> executions) throws InterruptedException {
            Optional<TestPartition> nextPartition;
            while ((nextPartition = partitionQueue.take()).isPresent()) {
                TestPartition partition = nextPartition.get();
                // An empty result from takeSession, which the pool gives once its tracker is
                // stopped, drops this partition and the loop moves on to the next one.
                sessionPool.takeSession(partitionTimeout, executionControl::shouldRetryOnTimeoutExceeded, session -> fitsInSession(partition, session))
                        .map(session -> session
                                .runPartition(partition, new ExecutionEventRemapper(listener, clock))
                                .thenRun(() -> sessionPool.offerSession(session))
                        )
                        .ifPresent(executions::add);
            }
        }

        private boolean fitsInSession(TestPartition partition, PartitionRunner session) {
            // With no forkEvery limit any session fits. With a limit of 10, a session already
            // holding 6 tests gets a 5-test partition only if 6 + 5 <= 10, which fails, so the
            // pool closes that session and tries another.
            if (maxLoad == null) {
                return true;
            }
            return session.getConcurrency() + partition.testCount() <= maxLoad;
        }
    }
}
