/*
 * Runs test partitions one at a time on a single pool thread, fed through a one-slot request
 * queue. Each public submitting method checks that the executor is RUNNING, queues a request
 * object and returns that request's future. The consumer loop in runLoop takes each request, and a
 * RequestProcessor applies it to the one launcher session it holds (reused from discovery or newly
 * launched), then completes the future. The state moves from CREATED to RUNNING when the loop
 * starts, which fires whenReady, and to RELEASED when the loop ends or the executor is released,
 * which fires whenReleased once; reacquiring returns it to CREATED and starts a fresh loop.
 */
package com.torronix.enterprise.testacceleration.client.d.executors;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.d.results.TestExecutionException;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.execution.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventForwarder;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.execution.OutputRequest;
import com.torronix.enterprise.testacceleration.client.execution.SessionOpenRequest;
import com.torronix.enterprise.testacceleration.client.execution.SessionReuseRequest;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorType;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.ExecutionListener;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionConstants;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPartitionRequest;

import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supports executing test partitions serially.
 */
class LocalTestExecutor implements TestExecutor {
    private static final Logger log = LoggerFactory.getLogger(LocalTestExecutor.class);
    /**
     * The capacity is one, and add throws IllegalStateException while a request is still waiting,
     * so a caller must not submit again until the loop has taken the previous request. The
     * interrupt handling in runLoop also relies on there being at most one leftover entry.
     */
    private final BlockingQueue<ExecutionRequest<?>> requests = new ArrayBlockingQueue<>(1);
    private final ExecutorService executorService;
    private final TestLauncher launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;
    private final FailureMessage.FailureFactory throwableFactory;
    /**
     * Invoked on the loop thread by markRunning, after the descriptor has been set, once per start
     * of the loop.
     */
    private final Consumer<LocalTestExecutor> whenReady;
    /**
     * Invoked by markReleased only when the state leaves RUNNING, so a repeated release does not
     * notify twice.
     */
    private final Consumer<LocalTestExecutor> whenReleased;
    private final DiscoverySession discoverySession;
    @Nullable
    private ExecutionHandle execution;
    @Nullable
    private volatile ExecutorType descriptor;
    /**
     * Volatile so the RUNNING checks in the submitting methods see changes made under the monitor
     * by the loop and release paths.
     */
    private volatile ExecutorState state = ExecutorState.CREATED;

    LocalTestExecutor(ExecutorService executorService,
                      TestLauncher launcher,
                      ForkOptions forkOptions,
                      Clock clock,
                      FailureMessage.FailureFactory throwableFactory,
                      Consumer<LocalTestExecutor> whenReady,
                      Consumer<LocalTestExecutor> whenReleased, DiscoverySession discoverySession) {
        this.executorService = executorService;
        this.launcher = launcher;
        this.forkOptions = forkOptions;
        this.clock = clock;
        this.whenReady = whenReady;
        this.whenReleased = whenReleased;
        this.discoverySession = discoverySession;
        this.throwableFactory = throwableFactory;
    }

    @Override
    public ExecutorType getExecutor() {
        // Throws NullPointerException with this message if called before runLoop has assigned the
        // descriptor.
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    @Override
    public Optional<TestExecutor.ReusedSession> getReusedSession() {
        // The discovery session is reused only when one exists, and the request is refused unless
        // the consumer loop is running.
        if (state != ExecutorState.RUNNING) {
            throw new RejectedExecutionException();
        }
        TestLauncher.LauncherSession session = discoverySession.getSession();
        if (session != null) {
            // The request hands the existing session to the processor instead of launching a new
            // one; its future completes with true once the processor has adopted the session.
            SessionReuseRequest request = SessionReuseRequest.of(session);
            requests.add(request);
            return Optional.of(ReusedSession.of(session.getSessionId(), request.getCompletion()));
        }
        return Optional.empty();
    }

    @Override
    public CompletableFuture<Boolean> startSession(SessionConstants sessionId, OutputListener outputListener) {
        // Every submitting method makes this same check, so requests that arrive before start or
        // after release are rejected rather than queued.
        if (state != ExecutorState.RUNNING) {
            throw new RejectedExecutionException();
        }
        // If the processor already holds a session, this future completes exceptionally with
        // IllegalStateException; an output request must close the held session first.
        SessionOpenRequest request = SessionOpenRequest.create(sessionId, outputListener);
        requests.add(request);
        return request.getCompletion();
    }

    @Override
    public CompletableFuture<CompletionState> execute(SessionConstants sessionId, TestPartition testPartition, ExecutionEventListener eventListener) {
        if (state != ExecutorState.RUNNING) {
            throw new RejectedExecutionException();
        }
        // The descriptor is always set at this point, because runLoop assigns it before the state
        // can become RUNNING.
        TestExecution execution = TestExecution.create(sessionId, testPartition, getExecutor(), eventListener);
        requests.add(execution);
        return execution.getCompletion().thenCompose(CompletionState::completionOf);
    }

    @Override
    public CompletableFuture<Boolean> submitRequest(OutputHandler outputHandler) {
        if (state != ExecutorState.RUNNING) {
            throw new RejectedExecutionException();
        }
        // An output request makes the processor close its current session; the future completes
        // with true afterwards.
        OutputRequest request = OutputRequest.create(outputHandler);
        requests.add(request);
        return request.getCompletion();
    }

    @Override
    public synchronized TestExecutor.ReacquisitionListener getReacquisitionListener() {
        // Cancelling marks the handle first, so the ending loop does not call markReleased a
        // second time; the release is then done here directly, and it notifies whenReleased only
        // if the loop had been running.
        if (execution != null) {
            execution.cancel();
            execution = null;
        }
        markReleased();
        // Reacquiring resets the state and starts a new consumer loop
        return this::resetState;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    private synchronized void resetState() {
        // Going back to CREATED lets the new loop's markRunning fire whenReady again; start
        // succeeds because the handle was cleared when this listener was obtained.
        state = ExecutorState.CREATED;
        start();
    }

    synchronized void start() {
        // Prevents a second loop on the same queue; execution is cleared only in
        // getReacquisitionListener.
        if (execution != null) {
            throw new IllegalStateException("Executor was already started previously");
        }
        // The loop runs on the shared pool, and when it ends for any reason other than a cancel,
        // markReleased runs in the handle's finally block.
        execution = ExecutionHandle.start(executorService, this::runLoop, this::markReleased);
    }

    private void runLoop() {
        // Assigned before markRunning so that whenReady listeners can call getExecutor.
        descriptor = ExecutorType.of(Thread.currentThread().getName());
        markRunning();

        // Closing the processor on exit closes any session still open, whether the loop ends by an
        // interrupt or by an unexpected exception.
        try (RequestProcessor processor = new RequestProcessor()) {
            while (true) {
                // take blocks until a request arrives; handle catches every exception except an
                // interrupt, so one failing request does not stop the loop.
                processor.handle(requests.take());
            }
        } catch (InterruptedException e) {
            // NOTE: We only queue at most one request
            ExecutionRequest<?> unprocessed = requests.poll();
            if (unprocessed != null) {
                log.debug("Cancelling last unprocessed request in queue due to interrupt: {}", unprocessed);
                unprocessed.getCompletion().cancel(true);
            }
        } catch (Exception e) {
            log.error("Local executor consumer loop crashed!", e);
        }
    }

    private synchronized void markRunning() {
        // Only the first transition from CREATED counts; if the executor was released before the
        // loop started, the state stays RELEASED and whenReady is not called.
        if (state == ExecutorState.CREATED) {
            state = ExecutorState.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // Notification happens only when leaving RUNNING, but the state becomes RELEASED in every
        // case, so a later call, or a release before the loop starts, does not notify.
        if (state == ExecutorState.RUNNING) {
            whenReleased.accept(this);
        }
        state = ExecutorState.RELEASED;
    }

    private enum ExecutorState {
        CREATED, RUNNING, RELEASED
    }

    /**
     * Pairs the loop's future with a flag that tells the completion hook whether the loop ended
     * through a deliberate cancel.
     */
    private static class ExecutionHandle {
        private final Future<?> future;
        private final AtomicBoolean cancelled;

        static ExecutionHandle start(ExecutorService executorService, Runnable action, Runnable whenComplete) {
            AtomicBoolean cancelled = new AtomicBoolean();
            // If the future is cancelled before the task begins, the task body never runs, so
            // neither the action nor whenComplete runs.
            return new ExecutionHandle(cancelled, executorService.submit(() -> {
                try {
                    action.run();
                } finally {
                    // If the execution was cancelled, we don't want to run 'whenComplete'
                    if (!cancelled.get()) {
                        whenComplete.run();
                    }
                }
            }));
        }

        private ExecutionHandle(AtomicBoolean cancelled, Future<?> action) {
            this.future = action;
            this.cancelled = cancelled;
        }

        void cancel() {
            // 'cancelled' is set before cancelling the future so that 'whenComplete' is skipped
            this.cancelled.set(true);
            // cancel(true) interrupts the loop thread, which ends runLoop through its
            // InterruptedException path.
            this.future.cancel(true);
        }

    }

    /**
     * Lives for one run of the loop, holds at most one launcher session at a time and applies
     * requests in queue order on the loop thread.
     */
    private class RequestProcessor implements AutoCloseable {

        /**
         * Set by reuse and open requests and cleared by close; test executions run against it.
         */
        @Nullable
        private TestLauncher.LauncherSession currentSession;

        void handle(ExecutionRequest<?> request) throws InterruptedException {
            try {
                // A reuse request adopts the discovery session, an open request launches a new
                // one, an execution runs a partition on the held session, and an output request
                // closes the held session.
                if (request instanceof SessionReuseRequest) {
                    SessionReuseRequest sessionRequest = (SessionReuseRequest) request;
                    setSession(sessionRequest.getSession());
                    sessionRequest.getCompletion().complete(true);
                } else if (request instanceof SessionOpenRequest) {
                    SessionOpenRequest sessionRequest = (SessionOpenRequest) request;
                    if (currentSession != null) {
                        throw new IllegalStateException("There's already an open session");
                    }
                    setSession(startSession(sessionRequest.getSessionId(), sessionRequest.getListener()));
                    sessionRequest.getCompletion().complete(true);
                } else if (request instanceof TestExecution) {
                    TestExecution executor = (TestExecution) request;
                    // requireNonNull throws when no session is held, which completes this
                    // request's future exceptionally rather than ending the loop.
                    TestPartitionOutcome outcome = runPartition(Objects.requireNonNull(currentSession), executor.getPartition(), executor.getEventForwarder());
                    executor.getCompletion().complete(outcome);
                } else if (request instanceof OutputRequest) {
                    // Closing here, and not only when the loop ends, lets a following open request
                    // launch a new session.
                    close();
                    ((OutputRequest) request).getCompletion().complete(true);
                } else {
                    throw new IllegalArgumentException("Invalid request: " + request);
                }
            } catch (InterruptedException e) {
                // An interrupt cancels the current request's future and is rethrown so that
                // runLoop can also cancel the leftover queued request and exit.
                request.getCompletion().cancel(true);
                throw e;
            } catch (Exception e) {
                // Any other failure goes only to this request's future, and the loop carries on
                // with the next request.
                request.getCompletion().completeExceptionally(e);
            }
        }

        private void setSession(TestLauncher.LauncherSession launcherSession) {
            // Reused sessions are held to the same single-session rule as newly launched ones.
            if (currentSession != null) {
                throw new IllegalStateException("There's already an open session");
            }
            currentSession = Objects.requireNonNull(launcherSession);
        }

        private TestLauncher.LauncherSession startSession(SessionConstants sessionId, OutputListener outputListener) throws InterruptedException {
            return launcher.launch(sessionId, forkOptions, outputListener);
        }

        private TestPartitionOutcome runPartition(TestLauncher.LauncherSession currentSession, TestPartition partition, ExecutionEventForwarder forwarder) throws InterruptedException {
            TestPartitionRequest request = partition.getRequest();
            Set<TestId> testIds = request.getTestPlan().getTestIds();
            Duration testOrderDuration = partition.getEstimatedDuration();

            // The start event carries the clock's current instant, the plan's test ids, the
            // partition's estimated duration and its retry count, and it is sent before any test
            // runs.
            forwarder.onStarted(TestPartitionStarted.of(clock.instant(), testIds, testOrderDuration, partition.getRetryCount()));

            TestPartitionOutcome outcome = runTests(currentSession, request, forwarder);
            // The outcome is forwarded as a completion event and is also returned, so that it
            // completes the request's future.
            forwarder.forwardCompletion(outcome);

            return outcome;
        }

        private TestPartitionOutcome runTests(TestLauncher.LauncherSession currentSession, TestPartitionRequest request, ExecutionListener forwarder) throws InterruptedException {
            try {
                // A completed execution becomes PASSED or NOT_PASSED with its retries and retry
                // selectors; a reported failure becomes FAILURE, wrapping a TestExecutionException
                // named after this executor.
                return currentSession.execute(request, forwarder).fold(
                    execution -> TestPartitionOutcome.passed(
                        clock.instant(),
                        execution.isPassed(),
                        execution.getRetries(),
                        execution.getRetrySelectors()
                    ),
                    failure -> TestPartitionOutcome.failure(clock.instant(), TestExecutionException.from(getExecutor(), failure, throwableFactory))
                );
            } catch (InterruptedException e) {
                // Interrupts are rethrown rather than turned into ERROR outcomes, so handle
                // cancels the request and the loop exits.
                throw e;
            } catch (Exception e) {
                // Other exceptions become an ERROR outcome, so the request's future still
                // completes normally.
                return TestPartitionOutcome.error(clock.instant(), e);
            }
        }

        @Override
        public void close() {
            if (currentSession != null) {
                try {
                    // finally clears the field even when close throws, so a new session can still
                    // be set afterwards.
                    currentSession.close();
                } finally {
                    currentSession = null;
                }
            }
        }
    }

}
