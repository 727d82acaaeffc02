/*
 * Runs test partitions on executor sessions and waits for every started run. execute builds a
 * partition queue over the context's progress tracker and a session pool, then a Scheduler takes
 * partitions until the queue is empty, starting each on an acquired session that is released when
 * its run completes. execute then waits for all runs, rethrows any failure the progress tracker
 * holds and closes the output handler, before the pool closes.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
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

public final class PartitionRunner implements ExecutionStep {

    private final OutputHandler outputHandler;
    private final ExecutionListener2 listener;
    private final Clock clock;

    public PartitionRunner(OutputHandler outputHandler, ExecutionListener2 listener, Clock clock) {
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
            Scheduler scheduler = new Scheduler(context, partitionQueue, sessionPool);
            List<CompletableFuture<?>> partitionExecutions = scheduler.schedule();

            // Scheduling can end by an interrupt that schedule restores, so the flag is cleared
            // here to let the wait and the output close finish before the interrupt is rethrown.
            runUninterruptibly(() -> {
                try {
                    awaitAll(partitionExecutions);
                    // A failure held by the progress tracker is thrown only after every run has
                    // finished, and the finally still closes output.
                    progressTracker.getFailure().ifPresent(failure -> {
                        throw failure;
                    });
                } finally {
                    closeOutput();
                }
            });
        }
    }

    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        // allOf completes only once every future has completed, so join throws CompletionException
        // for a failed run only after all runs are done.
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0])).join();
    }

    private void closeOutput() {
        try {
            outputHandler.close();
        } catch (IOException e) {
            // Wrapped because the action given to runUninterruptibly is a Runnable and cannot
            // throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    class Scheduler {
        private final PartitionQueue partitionQueue;
        private final SessionPool sessionPool;
        private final Duration timeout;
        private final ExecutorSubscription monitor;
        @Nullable
        private final Long budget;

        Scheduler(ExecutionContext context, PartitionQueue partitionQueue, SessionPool sessionPool) {
            this.partitionQueue = partitionQueue;
            this.sessionPool = sessionPool;
            timeout = context.getRequest().getWaitTimeout();
            monitor = context.requireSubscription();
            // Null means there is no budget, so every session fits.
            budget = context.getRequest().getForkEvery();
        }

        List<CompletableFuture<?>> schedule() {
            List<CompletableFuture<?>> executions = new ArrayList<>();
            try {
                scheduleInto(executions);
            } catch (InterruptedException ignored) {
                // Runs already started stay in the returned list and are still awaited by execute.
                monitor.cancel();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        private void scheduleInto(List<CompletableFuture<?>> executions) throws InterruptedException {
            Optional<TestPartition> nextPartition;
            while ((nextPartition = partitionQueue.take()).isPresent()) {
                TestPartition partition = nextPartition.get();
                // An empty result from acquire means no session was obtained, so no future is
                // added for this partition; whenComplete releases the session whether the run
                // succeeds or fails.
                sessionPool.acquire(timeout, monitor::isActive, session -> fitsBudget(partition, session))
                    .map((Session session) -> session.execute(partition, new RunContext(listener, clock))
                        .whenComplete((result, failure) -> sessionPool.release(session)))
                    .ifPresent(executions::add);
            }
        }

        private boolean fitsBudget(TestPartition partition, Session session) {
            if (budget == null) {
                return true;
            }
            // Example: a session with 40 tests used, a 15-test partition and a budget of 50 gives
            // 55 > 50, so this session is rejected.
            return (session.getUsedBudget() + partition.getTestCount()) <= budget;
        }
    }

    /**
     * Runs the action with the interrupt flag cleared; an interrupt seen before or during
     * the action is rethrown as {@link InterruptedException}, carrying any action failure as suppressed.
     */
    private static void runUninterruptibly(Runnable action) throws InterruptedException {
        // Thread.interrupted reads and clears the flag; the second call after the action catches
        // an interrupt raised while it ran.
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
        }
        if (exception != null) {
            throw exception;
        }
    }

}
