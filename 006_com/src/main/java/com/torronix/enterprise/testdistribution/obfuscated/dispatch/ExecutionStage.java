/*
 * Runs the partitions of a discovered test plan on a pool of test sessions and waits for them all.
 * One partition queue, fed by the progress tracker, is shared by the rescheduler, the session pool
 * and the scheduler. The scheduler takes partitions until the queue reports none left, acquires a
 * fitting session for each and starts it, and each run hands its session back to the pool when it
 * completes. Afterwards the stage waits for all runs, throws any failure the tracker recorded,
 * closes the output, and then closes the pool on leaving the try block.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.FallbackExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class ExecutionStage implements ContextHandler {
    private final OutputHandler outputHandler;
    private final ExecutionEventListener listener;
    private final Clock clock;

    public ExecutionStage(
            OutputHandler outputHandler,
            ExecutionEventListener listener,
            Clock clock
    ) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ProgressTracker progressTracker = context.getProgressTracker();

        // The queue is shared by the rescheduler, the session pool and the scheduler created
        // below.
        PartitionQueue partitionQueue = new PartitionQueue(progressTracker);

        // Built from the request's retry configuration and given the same tracker and queue as the
        // scheduler.
        PartitionRescheduler rescheduler = PartitionRescheduler.of(
                context.getRequest().getRetryConfig(),
                progressTracker,
                partitionQueue
        );

        ExecutorQueue testExecutorQueue = context.getExecutorQueue();

        // The pool is closed only after every run has been awaited and the output has been closed
        // inside the block.
        try (SessionPool sessionPool = new SessionPool(
                partitionQueue,
                testExecutorQueue,
                progressTracker,
                outputHandler,
                listener,
                clock
        )) {

            PartitionScheduler scheduler = new PartitionScheduler(context, partitionQueue, sessionPool);

            // Returns when the queue has no more partitions, or earlier after an interrupt; in
            // that case the interrupt flag is set again for runAndRethrow to report.
            List<CompletableFuture<?>> partitionExecutions = scheduler.scheduleAll(rescheduler);

            runAndRethrow(() -> {
                try {
                    awaitAll(partitionExecutions);
                    // The tracker's failure is thrown only once every run has finished; if joining
                    // already threw, this check is skipped.
                    progressTracker.getFailure().ifPresent(failure -> {
                        throw failure;
                    });
                } finally {
                    // The output is closed whether waiting succeeded or threw.
                    closeOutput();
                }
            });
        }
    }

    /**
     * allOf completes only when every run has completed, and join then throws a
     * CompletionException if any of them failed.
     */
    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0])).join();
    }

    /**
     * Wraps the IOException in an unchecked exception so the call fits inside the Runnable.
     */
    private void closeOutput() {
        try {
            outputHandler.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Runs the action with the interrupt flag cleared; a pending interrupt is reported as
    // InterruptedException with the action's failure suppressed.
    private static void runAndRethrow(Runnable action) throws InterruptedException {
        boolean wasInterrupted = Thread.interrupted();
        RuntimeException exception = null;
        try {
            action.run();
        } catch (RuntimeException e) {
            exception = e;
        }
        // The second check catches an interrupt raised while the action ran: for example, an
        // interrupt during scheduling leaves the flag set, so after waiting an
        // InterruptedException is thrown even if every run succeeded.
        if (wasInterrupted || Thread.interrupted()) {
            InterruptedException interrupt = new InterruptedException();
            if (exception != null) {
                interrupt.addSuppressed(exception);
            }
            throw interrupt;
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Inner class that uses the stage's listener and clock to take partitions from the queue and
     * start each one on a session from the pool.
     */
    class PartitionScheduler {

        private final PartitionQueue partitionQueue;
        private final SessionPool sessionPool;
        private final Duration timeout;
        private final FallbackExecutor executor;
        @Nullable
        private final Long maxSessions;

        PartitionScheduler(
                ExecutionContext context,
                PartitionQueue partitionQueue,
                SessionPool sessionPool
        ) {

            this.partitionQueue = partitionQueue;
            this.sessionPool = sessionPool;
            // Upper limit on how long the pool may be asked to wait for a session.
            this.timeout = context.getRequest().getWaitTimeout();
            this.executor = context.requireExecutorSubscription();
            // The fork-every value caps a session's weight plus a partition's test count; null
            // means no cap.
            this.maxSessions = context.getRequest().getForkEvery();
        }

        /**
         * On interrupt, releases the executor subscription and restores the interrupt flag, then
         * returns only the runs started so far.
         */
        List<CompletableFuture<?>> scheduleAll(PartitionRescheduler rescheduler) {
            List<CompletableFuture<?>> executions = new ArrayList<>();
            try {
                scheduleLoop(executions, rescheduler);
            } catch (InterruptedException e) {
                executor.release();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        private void scheduleLoop(List<CompletableFuture<?>> executions, PartitionRescheduler rescheduler) throws InterruptedException {
            Optional<TestPartition> nextPartition;
            // The loop ends only when take returns an empty Optional.
            while ((nextPartition = partitionQueue.take()).isPresent()) {
                TestPartition partition = nextPartition.get();
                // When acquire yields no session, the partition is not started and no future is
                // recorded for it.
                sessionPool
                        .acquire(timeout, executor, session -> canStart(partition, session))
                        .map(session -> startPartition(partition, session, rescheduler))
                        .ifPresent(executions::add);
            }
        }

        private CompletableFuture<Void> startPartition(
                TestPartition partition,
                TestSession session,
                PartitionRescheduler rescheduler
        ) {
            // Each partition gets its own listener that passes events to a rewriter feeding the
            // stage listener and to a tracker bound to this partition and the rescheduler.
            CompositeListener executionListener = new CompositeListener(
                    new ExecutionEventRewriter(listener, clock),
                    new PartitionTracker(partition, rescheduler)
            );

            return session
                    .execute(partition, executionListener)
                    .thenRun(() -> sessionPool.offer(session));
        }

        /**
         * Decides whether a session may take a partition: for example, with a cap of 10 and a
         * session weight of 6, a partition of 4 tests fits (6 + 4 ≤ 10) but one of 5 tests does
         * not.
         */
        private boolean canStart(
                TestPartition partition,
                TestSession session
        ) {
            // Enforce a retried partition to be started in an idle session
            if (partition.isRetry() && session.weight() > 0) {
                return false;
            }

            // With no cap, any session passes once the retry rule above is satisfied.
            if (maxSessions == null) {
                return true;
            }

            return session.weight() + partition.getTestCount() <= maxSessions;
        }
    }
}
