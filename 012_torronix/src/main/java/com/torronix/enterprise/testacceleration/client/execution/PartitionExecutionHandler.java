/*
 * Runs the partitions of an execution context across a pool of sessions and waits for all of them.
 * handle builds a queue and a rescheduler over the shared execution state, then opens a session
 * pool. PartitionRunner takes each queued partition, finds a session that may run it and starts it
 * asynchronously. The collected futures are awaited with interrupts deferred, any failure recorded
 * in the execution state is thrown, and the pool is closed only after that wait. Sessions return
 * to the pool as their partitions finish, so one session can run several partitions in turn.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.output.OutputFragmentStore;
import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public final class PartitionExecutionHandler implements ExecutionHandler {

    private final OutputFragmentStore output;
    private final ExecutionListener listener;
    private final Clock clock;
    /**
     * One tracker per handler instance, handed to every session pool this handler creates.
     */
    private final TaskTracker tasks = new TaskTracker();

    public PartitionExecutionHandler(
            OutputFragmentStore outputHandler,
            ExecutionListener listener,
            Clock clock
    ) {
        this.output = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        ExecutionState executionState = context.executionState();
        PartitionQueue partitionQueue = new PartitionQueue(executionState);
        PartitionRescheduler rescheduler = PartitionRescheduler.create(
                context.request().rescheduling(),
                executionState,
                partitionQueue
        );

        ExecutorSettings executorSettings = context.executorSettings();
        try (SessionPool sessionPool = new SessionPool(
                partitionQueue,
                executorSettings,
                executionState,
                output,
                tasks,
                listener,
                clock
        )) {
            // If scheduling is interrupted, runPartitions returns the futures started so far and
            // sets the interrupt flag again. runAndRethrow below then waits for those futures
            // before throwing InterruptedException.
            List<CompletableFuture<?>> partitionExecutions = new PartitionRunner(
                    context,
                    partitionQueue,
                    sessionPool
            ).runPartitions(rescheduler);
            runAndRethrow((Serializable & Runnable) () -> {
                // join throws a CompletionException if any partition future failed, so the
                // recorded failure below is only checked when all futures completed normally.
                awaitAll(partitionExecutions);
                executionState.failure().ifPresent((Serializable & Consumer<TestAccelerationException>) e -> {
                    throw e;
                });
            });
        }
    }

    /**
     * Waits until every future is done and does not react to interrupts. With an empty list allOf
     * is already complete, so join returns at once.
     */
    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        CompletableFuture
                .allOf(partitionExecutions.toArray(new CompletableFuture[0]))
                .join();
    }

    /**
     * Clears the interrupt flag, runs the given action while catching runtime exceptions,
     * then throws an {@link InterruptedException} if the thread was interrupted before or during the action
     * (with any caught exception suppressed), otherwise rethrows the caught exception.
     *
     * <p>
     * {@link CompletableFuture#join()} does not take interruptions into account
     * and waits for the given futures to complete before returning,
     * so this allows awaiting the partition futures even in the case of interruptions.
     */
    private static void runAndRethrow(Runnable action) throws InterruptedException {
        boolean interrupted = Thread.interrupted();
        RuntimeException e = null;
        try {
            action.run();
        } catch (RuntimeException ex) {
            e = ex;
        }

        if (interrupted || Thread.interrupted()) { // clear interrupt flag immediately
            InterruptedException ie = new InterruptedException();
            if (e != null) { // add caught exception as additional information
                ie.addSuppressed(e);
            }
            throw ie;
        }
        if (e != null) {
            throw e;
        }
    }

    /**
     * Pulls partitions from the queue one at a time, pairs each with a session accepted by the
     * blocking rules and starts it. The limits are read from the request once, at construction.
     */
    class PartitionRunner {

        private final PartitionQueue partitionQueue;
        private final SessionPool sessionPool;

        private final Duration timeout;

        private final TestExecutor executor;
        /**
         * A null limit disables the check in exceedsMaxTotal. The same holds for minCount in
         * reachesMinCount.
         */
        @Nullable
        private final Long maxTotal;
        @Nullable
        private final Integer minCount;

        PartitionRunner(
                ExecutionContext context,
                PartitionQueue partitionQueue,
                SessionPool sessionPool
        ) {
            PartitionSettings partitionSettings = context.request().settings();

            this.partitionQueue = partitionQueue;
            this.sessionPool = sessionPool;
            this.timeout = partitionSettings.sessionTimeout();
            this.executor = context.executor();
            this.maxTotal = context.request().maxTotal();
            this.minCount = partitionSettings.minCount();
        }

        /**
         * An interrupt while scheduling cancels the executor and restores the thread's interrupt
         * flag instead of propagating. The caller therefore still receives, and awaits, the
         * futures already started.
         */
        List<CompletableFuture<?>> runPartitions(PartitionRescheduler rescheduler) {
            List<CompletableFuture<?>> partitionExecutions = new ArrayList<>();
            try {
                schedulePartitions(partitionExecutions, rescheduler);
            } catch (InterruptedException e) {
                executor.cancel();
                Thread.currentThread().interrupt();
            }
            return partitionExecutions;
        }

        private void schedulePartitions(
                List<CompletableFuture<?>> executions,
                PartitionRescheduler rescheduler
        ) throws InterruptedException {
            Optional<TestPartition> optionalPartition;
            // Loops until the queue is empty. When take yields no session for a partition, that
            // partition is not started and no future is recorded for it.
            while ((optionalPartition = partitionQueue.next()).isPresent()) {
                TestPartition partition = optionalPartition.get();
                sessionPool
                        .take(
                                timeout,
                                executor,
                                (Serializable & Predicate<PartitionSession>) session -> isRunnable(partition, session)
                        )
                        .map((Serializable & Function<PartitionSession, CompletableFuture<?>>) session ->
                                startPartition(partition, session, rescheduler)
                        )
                        .ifPresent((Serializable & Consumer<CompletableFuture<?>>) executions::add);
            }
        }

        /**
         * thenRun offers the session back only after the partition's future completes normally. On
         * exceptional completion that step is skipped and the returned future fails as well.
         */
        private CompletableFuture<Void> startPartition(
                TestPartition partition,
                PartitionSession session,
                PartitionRescheduler rescheduler
        ) {
            return session
                    .execute(partition, new PartitionExecutionContext(
                            new TestEventsReporter(listener, clock),
                            new PartitionHandle(partition, rescheduler))
                    )
                    .thenRun((Serializable & Runnable) () -> sessionPool.offer(session));
        }

        private boolean isRunnable(TestPartition partition, PartitionSession session) {
            return !isBlocked(partition, session);
        }

        /**
         * A session is refused if any rule applies. Example with maxTotal 10: a session running 4
         * tests cannot take a 7-test partition, since 4 + 7 = 11 > 10, but it can take a 6-test
         * one. An exclusive partition needs a session with no running tests. With minCount 3, a
         * session that has run and has an execution count of 3 or more is refused.
         */
        private boolean isBlocked(TestPartition partition, PartitionSession session) {
            return isExclusiveBusy(partition, session)
                    || exceedsMaxTotal(partition, session)
                    || reachesMinCount(session);
        }

        private boolean isExclusiveBusy(TestPartition partition, PartitionSession session) {
            return partition.isExclusive() && session.runningTests() > 0;
        }

        private boolean exceedsMaxTotal(TestPartition partition, PartitionSession session) {
            return maxTotal != null && (session.runningTests() + partition.testCount()) > maxTotal;
        }

        private boolean reachesMinCount(PartitionSession session) {
            return minCount != null && session.hasRun() && session.executionCount() >= minCount;
        }
    }
}
