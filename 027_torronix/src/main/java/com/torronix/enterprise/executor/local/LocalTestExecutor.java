/*
 * Runs test partitions one at a time on a single thread taken from a shared pool. start submits
 * serve, which publishes a descriptor named after that thread, moves the state from CREATED to
 * RUNNING (firing whenReady), and then takes requests from a one-slot queue. Each request runs
 * through the TestRunner, and the request's future completes with the resulting event. execute
 * only enqueues while RUNNING. release cancels the serving task and moves to RELEASED, and the
 * handle it returns resets to CREATED and starts again.
 */
package com.torronix.enterprise.executor.local;

import com.torronix.enterprise.executor.Executor;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutionRequest;
import com.torronix.enterprise.executor.PartitionEventForwarder;
import com.torronix.enterprise.testdistribution.execution.executor.PartitionListener;
import com.torronix.enterprise.testdistribution.execution.executor.TestPartition;
import com.torronix.enterprise.executor.event.ExecutionEvent;
import com.torronix.enterprise.testdistribution.execution.executor.event.ExecutionStartEvent;
import com.torronix.enterprise.testdistribution.execution.output.OutputHandler;
import com.torronix.enterprise.testdistribution.TestEventHandler;
import com.torronix.enterprise.testdistribution.TestFailureException;
import com.torronix.enterprise.testdistribution.TestRunner;
import com.torronix.enterprise.testdistribution.testing.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.testing.worker.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.testing.worker.message.TestResult;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

class LocalTestExecutor implements Executor {

    /**
     * The queue holds one request. add throws IllegalStateException while a request still waits to
     * be taken, so at most one partition runs and one waits.
     */
    private final BlockingQueue<ExecutionRequest> requests = new ArrayBlockingQueue<>(1);

    private final ExecutorService executorService;

    private final TestRunner testRunner;
    private final ForkOptions forkOptions;
    private final Clock clock;

    private final Consumer<LocalTestExecutor> whenReady;
    private final Consumer<LocalTestExecutor> whenReleased;

    @Nullable
    private ExecutionTask executionTask;

    /**
     * The pool thread writes this in serve, and other threads read it through getDescriptor.
     */
    @Nullable
    private volatile ExecutorDescriptor descriptor;

    private volatile ExecutorState state = ExecutorState.CREATED;

    LocalTestExecutor(
            ExecutorService executorService,
            TestRunner testRunner,
            ForkOptions forkOptions, Clock clock,
            Consumer<LocalTestExecutor> whenReady,
            Consumer<LocalTestExecutor> whenReleased
    ) {
        this.executorService = executorService;
        this.testRunner = testRunner;
        this.forkOptions = forkOptions;
        this.clock = clock;
        this.whenReady = whenReady;
        this.whenReleased = whenReleased;
    }

    public ExecutorDescriptor getDescriptor() {
        // Throws NullPointerException until serve has started on a pool thread. Each restart
        // replaces the descriptor with one carrying a new random id.
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    @Override
    public synchronized CompletableFuture<CompletionStatus> execute(TestPartition partition, PartitionListener partitionListener, OutputHandler outputListener) {
        // Before the serving thread has marked the executor running, and after release, callers
        // get RejectedExecutionException.
        if (state != ExecutorState.RUNNING) {
            throw new RejectedExecutionException();
        }
        ExecutionRequest request = ExecutionRequest.of(partition, getDescriptor(), partitionListener, outputListener);
        requests.add(request);
        // The request future completes with the final ExecutionEvent, and fromEvent maps it so
        // that only ERROR outcomes surface as an exceptional completion.
        return request.getFuture().thenCompose(CompletionStatus::fromEvent);
    }

    @Override
    public synchronized Optional<Reacquirable> release() {
        // cancel sets the flag before interrupting, so the task's finally block does not call
        // markReleased a second time.
        if (executionTask != null) {
            executionTask.cancel();
            executionTask = null;
        }
        markReleased();
        return Optional.of(this::reacquire);
    }

    /**
     * Resetting to CREATED lets the new serve loop fire whenReady again. release cleared
     * executionTask, so start succeeds once; calling the handle a second time throws
     * IllegalStateException.
     */
    private synchronized void reacquire() {
        state = ExecutorState.CREATED;
        start();
    }

    synchronized void start() {
        if (executionTask != null) {
            throw new IllegalStateException("Executor was already started previously");
        }
        // markReleased acts as the completion callback. If serve ends on its own, for example when
        // shutdownNow interrupts it, the state still becomes RELEASED and the listeners hear of
        // it, unless release cancelled the task first.
        executionTask = ExecutionTask.submit(executorService, this::serve, this::markReleased);
    }

    private void serve() {
        // The descriptor is set before markRunning, so the whenReady callbacks can read it.
        descriptor = ExecutorDescriptor.local(Thread.currentThread().getName());
        markRunning();
        ExecutionRequest request = null;
        try {
            while (true) {
                // take blocks until a request arrives. An interrupt, from cancel or shutdownNow,
                // leaves the loop through the catch below.
                request = requests.take();
                run(request);
            }
        } catch (InterruptedException e) {
            // request holds the last request taken, which may already be complete; cancelling a
            // completed future has no effect. Requests still queued are cancelled and dropped so
            // their callers do not wait forever.
            if (request != null) {
                request.getFuture().cancel(true);
            }
            requests.forEach(r -> r.getFuture().cancel(true));
            requests.clear();
        }
    }

    private synchronized void markRunning() {
        if (state == ExecutorState.CREATED) {
            state = ExecutorState.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // whenReleased fires only when leaving RUNNING. From CREATED the state goes silently to
        // RELEASED, and repeated calls fire at most once.
        if (state == ExecutorState.RUNNING) {
            whenReleased.accept(this);
        }
        state = ExecutorState.RELEASED;
    }

    private void run(ExecutionRequest request) throws InterruptedException {
        ExecutionEvent event = execute(request.getPartition(), request.getNotifier());
        request.getFuture().complete(event);
    }

    private ExecutionEvent execute(TestPartition partition, PartitionEventForwarder notifier) throws InterruptedException {
        // The start event carries the test count and the partition index; a plan with 12 test ids
        // in partition 3 gives started(now, 12, 3).
        notifier.onEvent(ExecutionStartEvent.started(clock.instant(), partition.getCommand().getTestPlan().getTestIds().size(), partition.getIndex()));
        ExecutionEvent event = executeTests(partition.getCommand(), notifier);
        notifier.onEvent(event);
        return event;
    }

    /**
     * InterruptedException is rethrown to end the serve loop. TestFailureException, caught before
     * the general clause, becomes FAILURE, which fromEvent treats as COMPLETE. Any other exception
     * becomes ERROR, which fails the caller's future.
     */
    private ExecutionEvent executeTests(ExecuteTestsCommand executeTestsCommand, TestEventHandler listener) throws InterruptedException {
        try {
            TestResult result = testRunner.executeTests(executeTestsCommand, forkOptions, listener);
            return ExecutionEvent.passed(clock.instant(), result.isPassed(), result.getRetries());
        } catch (InterruptedException e) {
            throw e;
        } catch (TestFailureException failure) {
            return ExecutionEvent.failed(clock.instant(), failure);
        } catch (Exception e) {
            return ExecutionEvent.errored(clock.instant(), e);
        }
    }

    private enum ExecutorState {CREATED, RUNNING, RELEASED}

    /**
     * Runs an action on the executor service and, unless cancelled first, a completion callback afterwards.
     */
    private static class ExecutionTask {
        private final Future<?> execution;
        private final AtomicBoolean cancelled;

        static ExecutionTask submit(ExecutorService executorService, Runnable action, Runnable whenComplete) {
            AtomicBoolean cancelled = new AtomicBoolean();
            // The finally block runs whenComplete whether action returns or throws, unless cancel
            // has already set the flag.
            return new ExecutionTask(cancelled, executorService.submit(() -> {
                try {
                    action.run();
                } finally {
                    if (!cancelled.get()) {
                        whenComplete.run();
                    }
                }
            }));
        }

        private ExecutionTask(AtomicBoolean cancelled, Future<?> execution) {
            this.execution = execution;
            this.cancelled = cancelled;
        }

        /**
         * The flag is set before interrupting, so the finally block in submit sees it when the
         * interrupt unwinds the action.
         */
        void cancel() {
            cancelled.set(true);
            execution.cancel(true);
        }
    }
}
