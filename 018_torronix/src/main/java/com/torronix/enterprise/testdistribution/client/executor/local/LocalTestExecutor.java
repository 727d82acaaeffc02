/*
 * Runs test work for one local executor on a pool thread. Callers queue requests to open a
 * session, run a partition or finish output, and a single consumer loop takes them one at a time
 * and completes each request's future. A state moving from CREATED to RUNNING to RELEASED rejects
 * requests outside the running phase and fires the ready and released callbacks once per cycle.
 * getReacquisitionTrigger cancels the loop, and the trigger it returns resets the state and
 * submits a fresh loop. Requests depend on order: a session must be open before partitions run,
 * and an output completion closes it so another can be opened.
 */
package com.torronix.enterprise.testdistribution.client.executor.local;

import com.torronix.enterprise.testdistribution.client.agent.Agent;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionEventForwarder;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionHandle;
import com.torronix.enterprise.testdistribution.client.executor.OutputCompletion;
import com.torronix.enterprise.testdistribution.client.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executor.SessionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession;
import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.time.Duration;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LocalTestExecutor implements TestExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalTestExecutor.class);

    /**
     * Capacity 1: one request may wait while another is being processed, and a further add throws
     * IllegalStateException instead of blocking.
     */
    private final BlockingQueue<ExecutionHandle<?>> requests = new ArrayBlockingQueue<>(1);
    private final ExecutorService executor;
    private final TestLauncher launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;

    private final Consumer<LocalTestExecutor> whenReady;
    private final Consumer<LocalTestExecutor> whenReleased;
    private final AtomicReference<TestSession> discoverySession;

    /**
     * Guarded by this object's monitor; start and getReacquisitionTrigger are the synchronized
     * methods that set and clear it.
     */
    @Nullable
    private CancellableTask task;

    /**
     * Set from the loop's thread name when the loop begins; volatile because caller threads read
     * it through getExecutor.
     */
    @Nullable
    private volatile Agent descriptor;
    private volatile State state = State.CREATED;

    LocalTestExecutor(
        ExecutorService executorService,
        TestLauncher launcher,
        ForkOptions forkOptions,
        Clock clock,
        ThrowablePlaceholder.ThrowableFactory throwableFactory,
        Consumer<LocalTestExecutor> whenReady,
        Consumer<LocalTestExecutor> whenReleased,
        AtomicReference<TestSession> discoverySession
    ) {
        this.executor = executorService;
        this.launcher = launcher;
        this.forkOptions = forkOptions;
        this.clock = clock;
        this.whenReady = whenReady;
        this.whenReleased = whenReleased;
        this.discoverySession = discoverySession;
        this.throwableFactory = throwableFactory;
    }

    @Override
    public Agent getExecutor() {
        // Throws until the consumer loop has started.
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    @Override
    public CompletableFuture<Boolean> startSession(SessionId sessionId, JvmOutputListener outputListener) {
        // Rejects calls made before the executor is ready or after it was released.
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        SessionCompletion request = SessionCompletion.create(sessionId, outputListener);
        requests.add(request);

        return request.getFuture();
    }

    @Override
    public CompletableFuture<ExecutionOutcome> executePartition(
        SessionId sessionId,
        TestPartition partition,
        ExecutionContextListener executionContextListener
    ) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }

        PartitionExecution request = PartitionExecution.create(
            sessionId, partition, getExecutor(), executionContextListener
        );
        requests.add(request);
        // The partition's future holds the raw ExecutionEvent2, which is converted here into an
        // ExecutionOutcome.
        return request.getFuture().thenCompose(ExecutionOutcome::fromEvent);
    }

    @Override
    public CompletableFuture<Boolean> executeWithOutput(OutputMerger outputMerger) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        OutputCompletion request = OutputCompletion.create(outputMerger);
        requests.add(request);
        return request.getFuture();
    }

    @Override
    public synchronized ReacquisitionTrigger getReacquisitionTrigger() {
        // cancel sets the cancelled flag before interrupting, so the loop's own completion hook
        // skips markReleased; the call below reports the release synchronously instead.
        if (task != null) {
            task.cancel();
            task = null;
        }
        markReleased();
        // The trigger restarts this executor through reset.
        return this::reset;
    }

    @Override
    public boolean isReacquisitionPending() {
        return false;
    }

    private synchronized void reset() {
        state = State.CREATED;
        // start requires task to be null, which getReacquisitionTrigger ensured before handing out
        // the trigger that calls this.
        start();
    }

    synchronized void start() {
        if (task != null) {
            throw new IllegalStateException("Executor was already started previously");
        }
        // markReleased runs as the completion hook when the loop ends on its own, through
        // interruption by pool shutdown or a crash, but not after cancel.
        task = CancellableTask.submit(executor, this::runConsumerLoop, this::markReleased);
    }

    private void runConsumerLoop() {
        // The descriptor must be set before markRunning, because the ready callbacks call
        // getExecutor.
        descriptor = Agent.of(Thread.currentThread().getName());
        markRunning();

        try (RequestProcessor processor = new RequestProcessor()) {
            while (true) {
                // take blocks until a request arrives; processRequest lets only
                // InterruptedException escape, so the loop runs until interrupted, and leaving the
                // try closes any open session.
                processor.processRequest(requests.take());
            }

        } catch (InterruptedException e) {
            // Cleanup queue after interruption to cancel the last open request
            ExecutionHandle<?> request = requests.poll();
            // With a queue of capacity 1, at most one request can be left waiting.
            if (request != null) {
                LOGGER.debug("Cancelling last unprocessed request in queue due to interrupt: {}", request);
                request.getFuture().cancel(true);
            }
        } catch (Exception e) {
            LOGGER.error("Local executor consumer loop crashed!", e);
        }
    }

    private synchronized void markRunning() {
        // Only a CREATED executor becomes ready; one released before its loop got a thread stays
        // released and fires no ready callback.
        if (state == State.CREATED) {
            state = State.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // The released callback fires only after a ready callback, so listeners always see a stop
        // paired with a start.
        if (state == State.RUNNING) {
            whenReleased.accept(this);
        }
        state = State.RELEASED;
    }

    private enum State {
        CREATED, RUNNING, RELEASED
    }

    private class RequestProcessor implements AutoCloseable {

        @Nullable
        private TestSession openSession;

        void processRequest(ExecutionHandle<?> request) throws InterruptedException {
            try {
                if (request instanceof SessionCompletion) {
                    // A second open without an output completion in between fails that request's
                    // future and leaves the first session open.
                    if (openSession != null) {
                        throw new IllegalStateException("There's already an open session");
                    }
                    SessionCompletion openRequest = (SessionCompletion) request;
                    openSession = openSession(openRequest.getSessionId(), openRequest.getListener());
                    openRequest.getFuture().complete(true);
                } else if (request instanceof PartitionExecution) {
                    PartitionExecution executionRequest = (PartitionExecution) request;
                    // Running a partition before any session is open fails its future with a
                    // NullPointerException.
                    ExecutionEvent2 event = runPartition(Objects.requireNonNull(openSession), executionRequest.getPartition(), executionRequest.getListener());
                    executionRequest.getFuture().complete(event);
                } else if (request instanceof OutputCompletion) {
                    // Closes the session before completing, so a following session request can
                    // open a new one.
                    close();
                    ((OutputCompletion) request).getFuture().complete(true);
                } else {
                    throw new IllegalArgumentException("Invalid request: " + request);
                }

            } catch (InterruptedException e) {
                // Rethrow interruption so the consumer loop ends
                request.getFuture().cancel(true);
                throw e;

            } catch (Exception e) {
                // Any other failure completes only this request's future exceptionally, and the
                // loop goes on to the next request.
                request.getFuture().completeExceptionally(e);
            }
        }

        private TestSession openSession(SessionId sessionId, JvmOutputListener outputListener) throws InterruptedException {
            // The shared discovery session is handed to one executor only; every later open
            // launches a new session with this executor's fork options.
            TestSession session = discoverySession.getAndSet(null);
            if (session == null) {
                session = launcher.startSession(sessionId, forkOptions, outputListener);
            }
            return session;
        }

        private ExecutionEvent2 runPartition(
            TestSession session,
            TestPartition partition,
            ExecutionEventForwarder notifier
        ) throws InterruptedException {

            TestRunStarted executeTestsCommand = partition.executeTestsCommand();
            Set<TestId> testIds = executeTestsCommand.getTestPlan().getTestIds();

            Duration estimatedDuration = partition.estimatedDuration();
            // The estimate, stamped with the current instant, is forwarded before any test runs.
            notifier.forwardEvent(ExecutorEstimate.of(clock.instant(), testIds, estimatedDuration));

            ExecutionEvent2 event = runTests(session, executeTestsCommand, notifier);
            // The final event both goes to the listener and completes the request's future.
            notifier.forwardEvent(event);

            return event;
        }

        private ExecutionEvent2 runTests(
            TestSession session,
            TestRunStarted executeTestsCommand,
            TestEventListener listener
        ) throws InterruptedException {
            try {
                // A completion becomes a completed event with its pass flag and retries; a failure
                // becomes a failed event attributed to this executor's descriptor.
                return session.executeTests(executeTestsCommand, listener).fold(
                    completion ->
                        ExecutionEvent2.completed(
                            clock.instant(),
                            completion.isPassed(),
                            completion.getRetries()
                        ),
                    failure ->
                        ExecutionEvent2.failed(
                            clock.instant(),
                            TestExecutionFailure.from(getExecutor(), failure, throwableFactory)
                        )
                );
            } catch (InterruptedException e) {
                // Interruption is rethrown so the consumer loop stops; any other exception becomes
                // a crashed event instead of failing the future.
                throw e;
            } catch (Exception e) {
                return ExecutionEvent2.crashed(clock.instant(), e);
            }
        }

        @Override
        public void close() {
            if (openSession != null) {
                try {
                    // The finally clears the field even when close throws, so a later session can
                    // still be opened.
                    openSession.close();
                } finally {
                    openSession = null;
                }
            }
        }
    }

    private static class CancellableTask {

        private final Future<?> future;
        private final AtomicBoolean cancelled;

        static CancellableTask submit(ExecutorService executorService, Runnable action, Runnable whenComplete) {
            AtomicBoolean cancelled = new AtomicBoolean();
            // The finally runs whether the action returns, throws or is interrupted, so the
            // completion hook runs in every case unless cancel was called first.
            Future<?> future = executorService.submit(() -> {
                try {
                    action.run();
                } finally {
                    if (!cancelled.get()) {
                        whenComplete.run();
                    }
                }
            });
            return new CancellableTask(cancelled, future);
        }

        private CancellableTask(AtomicBoolean cancelled, Future<?> execution) {
            this.future = execution;
            this.cancelled = cancelled;
        }

        void cancel() {
            // The flag is set before the interrupt so the task's finally block sees it and skips
            // the completion hook.
            cancelled.set(true);
            future.cancel(true);
        }
    }
}
