/*
 * Runs test partitions one at a time on a single pool thread. start submits runLoop as a
 * cancellable task; the loop names the executor after its thread, reports ready, then takes queued
 * requests and runs each through the TestLauncher, completing its future with a finished event.
 * State goes CREATED, RUNNING, RELEASED, and the ready and released callbacks fire only on those
 * steps, so each ready is followed by at most one release.
 */
package com.torronix.enterprise.testdistribution.obfuscated.localexecutor;

import com.torronix.enterprise.distribution.executors.PartitionEventListener;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.PartitionEventForwarder;
import com.torronix.enterprise.distribution.executors.PartitionRun;
import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionListener;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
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

class LocalTestExecutor implements TestExecutor {

    /**
     * Capacity one: execute uses add, so a second partition submitted before the loop has taken
     * the first throws IllegalStateException.
     */
    private final BlockingQueue<PartitionRun> requests = new ArrayBlockingQueue<>(1);
    private final ExecutorService executor;
    private final TestLauncher launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;
    private final Consumer<LocalTestExecutor> whenReady;
    private final Consumer<LocalTestExecutor> whenReleased;
    @Nullable
    private CancellableTask worker;
    /**
     * Assigned on the loop thread before markRunning, so once state is RUNNING getDescriptor
     * returns it; volatile makes the write visible to callers of execute.
     */
    @Nullable
    private volatile TestExecutorDescriptor descriptor;

    LocalTestExecutor(ExecutorService executorService, TestLauncher launcher, ForkOptions forkOptions, Clock clock, Consumer<LocalTestExecutor> whenReady, Consumer<LocalTestExecutor> whenReleased) {
        this.executor = executorService;
        this.launcher = launcher;
        this.forkOptions = forkOptions;
        this.clock = clock;
        this.whenReady = whenReady;
        this.whenReleased = whenReleased;
    }

    public TestExecutorDescriptor getDescriptor() {
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    /**
     * Accepted only while RUNNING; the returned future follows the loop's result for this
     * partition and is cancelled if the loop is interrupted first.
     */
    @Override
    public synchronized CompletableFuture<Outcome> execute(TestPartition partition, PartitionEventListener listener, FragmentMerger outputHandler) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        PartitionRun request = PartitionRun.create(partition, getDescriptor(), listener, outputHandler);
        requests.add(request);
        return request.getResultFuture().thenCompose(Outcome::outcomeOf);
    }

    @Override
    public synchronized Optional<ReacquisitionToken> suspend() {
        // Cancelling sets the task's flag before interrupting it, so its completion callback is
        // skipped and the release is reported by the markReleased call below instead.
        if (worker != null) {
            worker.cancel();
            worker = null;
        }
        markReleased();
        // The token restarts this same object, state back to CREATED and a fresh loop, which start
        // allows because worker was just cleared.
        return Optional.of(this::restart);
    }

    private synchronized void restart() {
        state = State.CREATED;
        start();
    }

    /**
     * A second call without an intervening release throws, since worker is only cleared by
     * suspend.
     */
    synchronized void start() {
        if (worker != null) {
            throw new IllegalStateException("Executor was already started previously");
        } else {
            worker = CancellableTask.submit(executor, this::runLoop, this::markReleased);
        }
    }

    /**
     * Not synchronized, so execute and suspend can run while a partition is in progress.
     */
    private void runLoop() {
        descriptor = TestExecutorDescriptor.create(Thread.currentThread().getName());
        markRunning();
        PartitionRun request = null;
        try {
            while (true) {
                request = requests.take();
                processRequest(request);
            }
        } catch (InterruptedException interrupted) {
            // If the interrupt came during take, request still holds the last finished run and
            // cancelling its completed future has no effect; if it came mid-run, that run's future
            // is cancelled.
            if (request != null) {
                request.getResultFuture().cancel(true);
            }
            requests.forEach(pending -> pending.getResultFuture().cancel(true));
            requests.clear();
        }
    }

    private void processRequest(PartitionRun request) throws InterruptedException {
        // Only RuntimeException is caught here; an InterruptedException passes up to runLoop and
        // ends the loop.
        try {
            PartitionFinishedEvent event = runPartition(request.getPartition(), request.getEventForwarder());
            request.getResultFuture().complete(event);
        } catch (RuntimeException e) {
            // A listener failure fails this partition's future, so the caller is not left waiting.
            request.getResultFuture().completeExceptionally(e);
        }
    }

    private PartitionFinishedEvent runPartition(TestPartition partition, PartitionEventForwarder notifier) throws InterruptedException {
        // A started event goes out before the command and a finished event after it, so listeners
        // see both around every run, failed ones included.
        notifier.forwardEvent(PartitionProgressEvent.started(clock.instant()));
        PartitionFinishedEvent event = runCommand(partition.getExecuteTestsCommand(), notifier);
        notifier.forwardEvent(event);
        return event;
    }

    private PartitionFinishedEvent runCommand(TestRunCommand executeTestsCommand, TestExecutionListener listener) throws InterruptedException {
        try {
            launcher.execute(executeTestsCommand, forkOptions, listener);
            return PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.SUCCESS, null);
        } catch (InterruptedException interrupted) {
            throw interrupted;
        } catch (TestExecutionFailure failure) {
            return PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.ERROR, failure);
        } catch (Exception e) {
            return PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.ERROR, e);
        }
    }

    private synchronized void markRunning() {
        if (state == State.CREATED) {
            state = State.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // A release from CREATED, e.g. a suspend before the loop reached markRunning, sets
        // RELEASED without notifying, and markRunning then finds RELEASED and reports no ready.
        if (state == State.RUNNING) {
            whenReleased.accept(this);
        }
        state = State.RELEASED;
    }

    private enum State {
        CREATED, RUNNING, RELEASED
    }

    /**
     * Every change happens under this object's lock; volatile lets reads outside it see the latest
     * value.
     */
    private volatile State state = State.CREATED;

    // Runs an action on the executor and, unless cancelled, a completion callback afterwards.
    private static class CancellableTask {
        private final Future<?> task;
        private final AtomicBoolean cancelled;

        static CancellableTask submit(ExecutorService executorService, Runnable action, Runnable whenComplete) {
            AtomicBoolean cancelled = new AtomicBoolean();
            // If the action ends other than through cancel, such as by an interrupt from the
            // pool's shutdownNow, whenComplete still runs.
            return new CancellableTask(cancelled, executorService.submit(() -> {
                try {
                    action.run();
                } finally {
                    if (!cancelled.get()) {
                        whenComplete.run();
                    }
                }
            }));
        }

        private CancellableTask(AtomicBoolean cancelled, Future<?> execution) {
            this.task = execution;
            this.cancelled = cancelled;
        }

        void cancel() {
            // The flag is set before the interrupt so the finally block above already sees it when
            // the action unwinds; a task cancelled before it began runs neither action nor
            // whenComplete.
            this.cancelled.set(true);
            this.task.cancel(true);
        }
    }

}
