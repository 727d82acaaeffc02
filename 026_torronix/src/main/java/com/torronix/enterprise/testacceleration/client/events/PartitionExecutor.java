/*
 * Runs partitions on execution sessions and waits for all of them. Each handle call builds a
 * queue, a reschedule handler and a session pool. The inner scheduler then polls partitions one at
 * a time, asks the pool for a session that passes the serial, time and session-count checks, and
 * starts the partition there. handle then waits for every started execution, even across an
 * interrupt, and rethrows any failure reported by the tracker.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class PartitionExecutor implements TestAccelerationStage {

    private final OutputHandler outputHandler;
    private final TestExecutionListener listener;
    private final Clock clock;

    /**
     * Created once per executor and passed to every SessionPool it builds, so all handle calls
     * share it.
     */
    private final TestSessionIdGenerator executionTracker = new TestSessionIdGenerator();

    public PartitionExecutor(OutputHandler outputHandler,
                      TestExecutionListener listener,
                      Clock clock) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void handle(TestAccelerationContext context) throws InterruptedException {
        ProgressTracker progressTracker = context.getProgressTracker();
        PartitionQueue partitionQueue = new PartitionQueue(progressTracker);
        RescheduleHandler rescheduler = RescheduleHandler.create(context.getRequest().getRetrySettings(), progressTracker, partitionQueue);

        TestExecutorQueue testExecutorQueue = context.getTestExecutorQueue();
        // The pool closes only after the wait below returns or throws, so sessions stay open while
        // partitions still run.
        try (SessionPool session = new SessionPool(partitionQueue, testExecutorQueue, progressTracker, outputHandler, executionTracker, listener, clock)) {
            List<CompletableFuture<?>> partitionExecutions = new PartitionScheduler(context, partitionQueue, session).schedule(rescheduler);

            // If the thread is interrupted we still want to wait for all tasks to complete gracefully.
            // Any other exceptions are fatal, but again we wait for all tasks to finish first.
            runUninterruptibly(() -> {
                awaitAll(partitionExecutions);

                // After all partitions have finished, we check if there is any failure that cancels test acceleration.
                progressTracker.getFailure().ifPresent(failure -> {
                    throw failure;
                });
            });
        }
    }

    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        // join wraps an execution's exception in CompletionException, a RuntimeException that
        // runUninterruptibly captures.
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[0])).join();
    }

    /**
     * Runs action, then reports an interrupt seen before or during it as InterruptedException and
     * attaches any runtime failure as suppressed. Without an interrupt, the failure is rethrown
     * unchanged. Example: interrupted scheduling plus one failing partition yields an
     * InterruptedException with the CompletionException suppressed.
     */
    private static void runUninterruptibly(Runnable action) throws InterruptedException {
        // Reads and clears the flag; the second Thread.interrupted check below catches an
        // interrupt that arrives while action runs.
        boolean interrupted = Thread.interrupted();
        RuntimeException failure = null;

        try {
            action.run();
        } catch (RuntimeException thrown) {
            failure = thrown;
        }

        if (interrupted || Thread.interrupted()) {
            InterruptedException interruptedException = new InterruptedException();
            if (failure != null) {
                interruptedException.addSuppressed(failure);
            }
            throw interruptedException;
        }

        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Matches each queued partition to a session, using limits read once from the request: the
     * timeout, an optional maximum total time and an optional maximum session count.
     */
    class PartitionScheduler {

        private final PartitionQueue partitionQueue;
        private final SessionPool sessionPool;
        private final Duration timeout;
        private final ExecutorSubscription executor;

        @Nullable
        private final Long maxTotalTime;
        @Nullable
        private final Integer maxSessions;

        PartitionScheduler(TestAccelerationContext context, PartitionQueue partitionQueue, SessionPool sessionPool) {
            DistributionConfig distributionConfig = context.getRequest().getDistributionConfig();
            this.partitionQueue = partitionQueue;
            this.sessionPool = sessionPool;
            this.timeout = distributionConfig.getTimeout();
            this.executor = context.getExecutorSubscription();
            this.maxTotalTime = context.getRequest().getMaxTotalTime();
            this.maxSessions = distributionConfig.getMaxSessions();
        }

        List<CompletableFuture<?>> schedule(RescheduleHandler rescheduler) {
            List<CompletableFuture<?>> partitionExecutions = new ArrayList<>();
            try {
                scheduleInto(partitionExecutions, rescheduler);
            } catch (InterruptedException e) {
                // Cancels the executor subscription and restores the interrupt flag, so handle's
                // wait reports the interrupt only after the executions already started have
                // finished.
                executor.cancel();
                Thread.currentThread().interrupt();
            }
            return partitionExecutions;
        }

        private void scheduleInto(List<CompletableFuture<?>> partitionExecutions, RescheduleHandler rescheduler) throws InterruptedException {
            Optional<Partition> partition;
            // The loop stops when poll finds the queue empty. A partition for which acquire yields
            // no session adds no future.
            while ((partition = partitionQueue.poll()).isPresent()) {
                Partition actualPartition = partition.get();
                sessionPool.acquire(timeout, executor, session -> canRun(actualPartition, session))
                  .map(session -> executePartition(actualPartition, session, rescheduler))
                  .ifPresent(partitionExecution -> partitionExecutions.add(partitionExecution));
            }
        }

        private CompletableFuture<Void> executePartition(Partition partition, ExecutionSession session, RescheduleHandler rescheduler) {
            PartitionResultListener resultListener = new PartitionResultListener(
                    new TestEventIdRemapper(listener, clock),
                    new FailedTestCollector(partition, rescheduler)
            );

            // thenRun runs only after normal completion, and then hands the session back to the
            // pool for later partitions.
            return session.execute(partition, resultListener)
                    .thenRun(() -> sessionPool.release(session));
        }

        private boolean canRun(Partition partition, ExecutionSession session) {
            return !shouldSkip(partition, session);
        }

        /**
         * Any one check skips the session. Example: with maxTotalTime 1000, an assigned time of
         * 700 and an estimate of 400 give 1100, which is above 1000, so the session is skipped; a
         * null maxTotalTime sets no cap.
         */
        private boolean shouldSkip(Partition partition, ExecutionSession session) {
            return isSerialBlocked(partition, session) ||
                    exceedsTimeLimit(partition, session) ||
                    exceedsSessionLimit(session);
        }

        // A serial partition only runs on a session that has nothing assigned yet.
        private boolean isSerialBlocked(Partition partition, ExecutionSession session) {
            return partition.isSerial() && session.getAssignedTime() > 0;
        }

        private boolean exceedsTimeLimit(Partition partition, ExecutionSession session) {
            return maxTotalTime != null && session.getAssignedTime() + partition.getEstimatedTime() > maxTotalTime;
        }

        private boolean exceedsSessionLimit(ExecutionSession session) {
            // With maxSessions 3, remote sessions indexed 0 to 2 qualify and index 3 does not;
            // local sessions are never limited.
            return maxSessions != null && session.isRemote() && session.getIndex() >= maxSessions;
        }

    }

}
