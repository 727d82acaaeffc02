/*
 * Runs a test plan's partitions on executors taken from the context's executor pool and waits for
 * all of them to finish. PartitionScheduler drains a blocking queue of partitions on the calling
 * thread, taking one executor per partition and starting it. Completion callbacks feed the same
 * queue: an incomplete partition is queued again, a failed execution pushes an end marker to the
 * front, and the last completed partition pushes an end marker to the back. After scheduling ends,
 * execute waits for every started execution, rethrows any failure the pool recorded, and always
 * closes the output handler. Interrupts are reported as InterruptedException.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.distribution.common.websocket.error.Failures;
import com.torronix.enterprise.execution.error.ExecutionException;
import com.torronix.enterprise.distribution.execution.executor.ErrorHandler;
import com.torronix.enterprise.distribution.execution.executor.ExecutionEventListener;
import com.torronix.enterprise.executor.Executor;
import com.torronix.enterprise.distribution.execution.executor.Partition;
import com.torronix.enterprise.distribution.execution.output.OutputHandler;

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

public final class PartitionedExecutionStage implements TestExecutionStage {
    /**
     * Shared by every partition execution and closed once, after all of them are done.
     */
    private final OutputHandler outputHandler;
    private final ExecutionEventListener listener;
    private final Clock clock;

    public PartitionedExecutionStage(OutputHandler outputHandler, ExecutionEventListener listener, Clock clock) {
        this.outputHandler = outputHandler;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public void execute(TestExecutionContext context) throws InterruptedException {
        // Scheduling finishes before any waiting starts; if it is interrupted, the scheduler
        // aborts through the error handler and sets the interrupt flag again, and
        // runPreservingInterrupt picks that flag up.
        List<CompletableFuture<?>> partitionExecutions = new PartitionScheduler(context).execute();
        runPreservingInterrupt(() -> {
            try {
                awaitAll(partitionExecutions);
                // A failure the pool recorded, such as an executor failure or a wait timeout, is
                // thrown only after every started execution has finished; anything other than an
                // ExecutionException is wrapped in one.
                context.getExecutorPool().getFailure().ifPresent(failure -> {
                    throw failure instanceof ExecutionException
                        ? (ExecutionException) failure
                        : new ExecutionException(failure);
                });
            } finally {
                // Runs on success and on failure, so the output handler is closed in both cases.
                closeOutput();
            }
        });
    }

    private static void awaitAll(List<CompletableFuture<?>> partitionExecutions) {
        // Blocks until every future is done; these futures come from handle() in startExecution,
        // which turns executor failures into normal completion, so failures reach this stage
        // through the pool instead.
        CompletableFuture.allOf(partitionExecutions.toArray(new CompletableFuture[]{})).join();
    }

    private void closeOutput() {
        try {
            outputHandler.close();
        } catch (IOException e) {
            // Wrapped so the failure can leave the Runnable passed to runPreservingInterrupt.
            throw new UncheckedIOException(e);
        }
    }

    // Runs the action with the interrupt flag cleared; an interrupt before or during the run
    // is reported as InterruptedException, with any runtime failure attached as suppressed.
    private static void runPreservingInterrupt(Runnable action) throws InterruptedException {
        // Reads and clears the flag, so an interrupt raised while scheduling is remembered and
        // reported after the action has run.
        boolean wasInterrupted = Thread.interrupted();
        RuntimeException exception = null;
        try {
            action.run();
        } catch (RuntimeException e) {
            exception = e;
        }

        // The second check catches an interrupt raised during the action; for example, an
        // interrupt during scheduling makes this throw InterruptedException even when the action
        // itself succeeded.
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

    /**
     * An inner class, so it uses the enclosing stage's listener, clock and output handler.
     */
    class PartitionScheduler {
        private final TestExecutorPool executorPool;
        /**
         * Present entries are partitions to run; an empty entry is an end marker.
         */
        private final BlockingDeque<Optional<Partition>> pendingPartitions;
        private final Duration waitTimeout;
        private final AtomicInteger remainingExecutions;
        private final ErrorHandler errorHandler;

        PartitionScheduler(TestExecutionContext context) {
            executorPool = context.getExecutorPool();
            waitTimeout = context.getRequest().getWaitTimeout();
            pendingPartitions = toQueue(context.getPartitions());
            // Counts partitions that must complete; the last completion ends scheduling. With no
            // partitions, the end marker is added up front.
            remainingExecutions = new AtomicInteger(pendingPartitions.size());
            if (pendingPartitions.isEmpty()) {
                pendingPartitions.add(Optional.empty());
            }
            errorHandler = context.getErrorHandler();
        }

        private BlockingDeque<Optional<Partition>> toQueue(List<Partition> partitions) {
            return partitions.stream()
                .map(Optional::of)
                .collect(Collectors.toCollection(LinkedBlockingDeque::new));
        }

        List<CompletableFuture<?>> execute() {
            List<CompletableFuture<?>> executions = new ArrayList<>();
            try {
                scheduleExecutions(executions);
            } catch (InterruptedException e) {
                errorHandler.abort();
                Thread.currentThread().interrupt();
            }
            return executions;
        }

        // An empty entry in the queue ends the scheduling loop.
        private void scheduleExecutions(List<CompletableFuture<?>> executions) throws InterruptedException {
            // take() blocks while the queue is empty, so the loop waits here for running
            // executions to queue a retry or an end marker.
            for (Optional<Partition> nextPartition = pendingPartitions.take(); nextPartition.isPresent(); nextPartition = pendingPartitions.take()) {
                // Each wait lasts up to waitTimeout; after a timeout, the error handler decides
                // whether to keep waiting.
                Optional<Executor> testExecutor = executorPool.takeExecutor(waitTimeout, errorHandler::shouldRetryOnTimeout);
                if (!testExecutor.isPresent()) {
                    break; // the executor pool has failed
                }
                executions.add(startExecution(testExecutor.get(), nextPartition.get()));
            }
        }

        private CompletableFuture<?> startExecution(Executor executor, Partition partition) {
            // Each execution gets its own translator, because a translator keeps state for a
            // single execution: its suite id and its id map.
            CompletableFuture<Executor.CompletionStatus> execution = executor.execute(partition, new TestEventTranslator(listener, clock), outputHandler);
            return execution.handle((outcome, failure) -> {
                if (failure != null) {
                    executorPool.fail(Failures.unwrap(failure));
                    // Added at the front so the scheduler stops at its next take, ahead of any
                    // partitions still queued.
                    pendingPartitions.addFirst(Optional.<Partition>empty());
                } else {
                    // The pool decides whether this executor is kept, released, or replaced by a
                    // reacquired one.
                    executorPool.onExecutorOutcome(executor, outcome);
                    if (outcome == Executor.CompletionStatus.INCOMPLETE) {
                        // The partition goes back at the end of the queue to run on another
                        // executor, and the counter is not decremented, so it must still complete
                        // later.
                        pendingPartitions.addLast(Optional.of(partition));
                    } else if (remainingExecutions.decrementAndGet() == 0) {
                        pendingPartitions.addLast(Optional.empty());
                    }
                }
                // The returned future completes normally with null whichever branch ran.
                return null;
            });
        }
    }
}
