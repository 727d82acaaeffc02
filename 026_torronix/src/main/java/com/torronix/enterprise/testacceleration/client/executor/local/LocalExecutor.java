/*
 * Runs tests on one pooled thread of this JVM. Public calls put SessionReuse, SessionOpen,
 * PartitionRequest or OutputRequest objects on a queue and return their futures. The worker task
 * submitted by start takes the requests one at a time and settles their futures. The state moves
 * from CREATED to RUNNING when the worker begins, which fires whenReady. It moves to RELEASED on
 * release or when the worker ends, which fires whenReleased only if the executor had been RUNNING.
 * The worker holds at most one launcher session at a time. release cancels the worker and returns
 * an action that restarts this same executor.
 */
package com.torronix.enterprise.testacceleration.client.executor.local;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.ContextualMessageForwarder;
import com.torronix.enterprise.testacceleration.client.executor.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorRequest;
import com.torronix.enterprise.testacceleration.client.executor.OutputRequest;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testacceleration.client.executor.PartitionRequest;
import com.torronix.enterprise.testacceleration.client.executor.SessionOpen;
import com.torronix.enterprise.testacceleration.client.executor.SessionReuse;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestResultListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.SessionListener;
import com.torronix.enterprise.testdistribution.launcher.SessionManager;
import com.torronix.enterprise.testdistribution.launcher.TestMessageListener;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.nullability.Nullable;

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

class LocalExecutor implements TestExecutor {

    private static final Logger log = LoggerFactory.getLogger(LocalExecutor.class);

    /**
     * At most one request can wait while the worker handles another. add on a full queue throws
     * IllegalStateException instead of blocking the caller.
     */
    private final BlockingQueue<ExecutorRequest<?>> requests = new ArrayBlockingQueue<>(1);

    private final ExecutorService executorService;
    private final SessionManager launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;
    private final DiscoveryFailure.Factory throwableFactory;

    private final Consumer<LocalExecutor> whenReady;
    private final Consumer<LocalExecutor> whenReleased;

    private final DiscoverySession discoverySession;

    /**
     * Guarded by this object's monitor. It is non-null from start until release and is the only
     * handle for cancelling the worker.
     */
    @Nullable
    private CancellableTask task;

    /**
     * The worker thread sets this from its own thread name. It is volatile so that other threads
     * see it once whenReady has fired.
     */
    @Nullable
    private volatile TestExecutorDescriptor descriptor;

    /**
     * Volatile so that the unsynchronized state checks in sendOutput, execute and handleOutput see
     * changes made under the monitor.
     */
    private volatile State state = State.CREATED;

    LocalExecutor(
        ExecutorService executorService,
        SessionManager launcher,
        ForkOptions forkOptions,
        Clock clock,
        DiscoveryFailure.Factory throwableFactory,
        Consumer<LocalExecutor> whenReady,
        Consumer<LocalExecutor> whenReleased,
        DiscoverySession discoverySession
    ) {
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
    public TestExecutorDescriptor getDescriptor() {
        // Valid only after the worker has started. Before that, the null descriptor makes this
        // throw a NullPointerException with the given message.
        return Objects.requireNonNull(descriptor,
            "Cannot query descriptor before executor is ready");
    }

    @Override
    public Optional<ReusedSessionInfo> discoverSession() {
        // All executors from one start share the DiscoverySession, so at most one of them queues a
        // SessionReuse and the others return empty.
        SessionManager.Session session = discoverySession.take();
        if (session != null) {
            SessionReuse request = SessionReuse.create(session);
            // Unlike the other requests, this one is not gated on state. The worker adopts the
            // session when it reaches the request.
            requests.add(request);
            return Optional.of(ReusedSessionInfo.of(
                session.getId(),
                request.getResult()
            ));
        } else {
            return Optional.empty();
        }
    }

    @Override
    public CompletableFuture<Boolean> sendOutput(SessionId sessionId, SessionListener outputListener) {
        // Only a RUNNING executor accepts work. In the CREATED or RELEASED state the call throws
        // RejectedExecutionException and queues nothing.
        if (state == State.RUNNING) {
            SessionOpen request = SessionOpen.create(sessionId, outputListener);
            requests.add(request);
            return request.getResult();
        }
        throw new RejectedExecutionException();
    }

    @Override
    public CompletableFuture<ExecutionResult> execute(SessionId sessionId, Partition partition, TestResultListener resultListener) {
        if (state == State.RUNNING) {
            PartitionRequest request = PartitionRequest.create(
                sessionId,
                partition,
                getDescriptor(),
                resultListener
            );
            requests.add(request);
            // ExecutionResult.from returns a stage, so thenCompose turns the raw ExecutionRequest
            // future into an ExecutionResult future.
            return request.getResult().thenCompose(ExecutionResult::from);
        }
        throw new RejectedExecutionException();
    }

    @Override
    public CompletableFuture<Boolean> handleOutput(OutputHandler outputHandler) {
        if (state == State.RUNNING) {
            OutputRequest request = OutputRequest.create(outputHandler);
            requests.add(request);
            return request.getResult();
        }
        throw new RejectedExecutionException();
    }

    @Override
    public synchronized ReleaseAction release() {
        // Cancelling interrupts the worker, whose interrupt handler cancels any request still
        // queued. The cancelled flag keeps the task's completion hook from running, so the
        // markReleased call below is the only one.
        if (task != null) {
            task.cancel();
            task = null;
        }

        markReleased();
        // The returned action sets the state back to CREATED and submits a new worker that uses
        // this object and its queue.
        return this::restart;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    /**
     * Called only through the release action, after task was set to null, so start does not throw
     * here.
     */
    private synchronized void restart() {
        state = State.CREATED;
        start();
    }

    synchronized void start() {
        // A second start without a release in between throws, so two workers never read the same
        // queue.
        if (task == null) {
            // markReleased is the completion hook, so a worker that ends on its own, for example
            // after a crash, still moves to RELEASED and notifies whenReleased.
            task = CancellableTask.submit(executorService, this::run, this::markReleased);
        } else {
            throw new IllegalStateException("Executor was already started previously");
        }
    }

    private void run() {
        // The descriptor must be set before markRunning, because the whenReady listeners read it
        // through getDescriptor.
        descriptor = TestExecutorDescriptor.ofLocal(Thread.currentThread().getName());

        markRunning();

        // try-with-resources closes any session that is still open when the loop ends, whether by
        // interrupt or by an unexpected exception.
        try (LocalSession session = new LocalSession()) {
            //noinspection InfiniteLoopStatement
            while (true) {
                // Blocks until a request arrives. An interrupt from release or from the provider's
                // shutdownNow is the normal way out of the loop.
                ExecutorRequest<?> request = requests.take();
                session.process(request);
            }
        } catch (InterruptedException ignored) {
            // The queue holds at most one waiting request. Cancelling its future keeps its caller
            // from waiting forever.
            ExecutorRequest<?> request = requests.poll();
            if (request != null) {
                log.debug("Cancelling last unprocessed request in queue due to interrupt: {}", request);
                request.getResult().cancel(true);
            }
        } catch (Exception e) {
            // An exception that escapes processing or the session close ends the worker, and the
            // completion hook then marks this executor released.
            log.error("Local executor consumer loop crashed!", e);
        }
    }

    private synchronized void markRunning() {
        // The CREATED check keeps whenReady from firing when a worker starts after the executor
        // has already been released.
        if (state == State.CREATED) {
            state = State.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // whenReleased fires only for an executor that had reported ready, so every release event
        // pairs with a ready event. A repeated call does not notify again.
        if (state == State.RUNNING) {
            whenReleased.accept(this);
        }
        state = State.RELEASED;
    }

    private enum State {
        CREATED, RUNNING, RELEASED
    }

    /**
     * Holds the single launcher session the worker currently uses. Only the worker thread touches
     * it, so it needs no locking.
     */
    private class LocalSession implements AutoCloseable {

        @Nullable
        private SessionManager.Session session;

        void process(ExecutorRequest<?> request) throws InterruptedException {

            // Every request's future is settled here. It is completed on success, completed
            // exceptionally on any Exception, and cancelled on interrupt, which is then rethrown
            // to stop the loop.
            try {
                if (request instanceof SessionReuse) {
                    SessionReuse reuse = (SessionReuse) request;
                    // Adopts a session that was already started during discovery instead of
                    // launching a new one.
                    openSession(reuse.getSession());
                    reuse.getResult().complete(true);
                } else if (request instanceof SessionOpen) {
                    SessionOpen open = (SessionOpen) request;
                    // startSession may block while the launcher starts the session, and an
                    // interrupt there cancels this request.
                    openSession(startSession(open.getSessionId(), open.getOutputListener()));
                    open.getResult()
                        .complete(true);
                } else if (request instanceof PartitionRequest) {
                    PartitionRequest partitionRequest = (PartitionRequest) request;
                    // A PartitionRequest that arrives before any session is open fails with a
                    // NullPointerException, delivered through its future.
                    ExecutionRequest result = runPartition(
                        Objects.requireNonNull(session),
                        partitionRequest.getPartition(),
                        partitionRequest.getNotifier()
                    );
                    partitionRequest.getResult().complete(result);
                } else if (request instanceof OutputRequest) {
                    // Closing clears the current session, so a later SessionReuse or SessionOpen
                    // can set a new one.
                    close();
                    ((OutputRequest) request).getResult().complete(true);
                } else {
                    // The exception is caught below and completes the request's future
                    // exceptionally.
                    throw new IllegalArgumentException("Invalid request: " + request);
                }
            } catch (InterruptedException e) {
                request.getResult().cancel(true);
                throw e;
            } catch (Exception e) {
                request.getResult().completeExceptionally(e);
            }
        }

        private void openSession(SessionManager.Session newSession) {
            // Opening a second session without an OutputRequest in between fails that request and
            // leaves the existing session in place.
            if (session != null) {
                throw new IllegalStateException("There's already an open session");
            }
            session = Objects.requireNonNull(newSession);
        }

        private SessionManager.Session startSession(SessionId sessionId, SessionListener outputListener) throws InterruptedException {
            return launcher.startSession(
                sessionId,
                forkOptions,
                outputListener
            );
        }

        /**
         * Sends a PartitionStartedEvent timestamped from the clock before the run and the final
         * ExecutionRequest after it. Both go through the partition's forwarder, so listeners see
         * the start, then the per-test messages, then the outcome.
         */
        private ExecutionRequest runPartition(
            SessionManager.Session session,
            Partition partition,
            ContextualMessageForwarder contextualNotifier
        ) throws InterruptedException {
            ExecuteTestsCommand command = partition.getExecuteTestsCommand();
            Set<String> testIds = command.getTestPlan().getTestIds();

            Duration averageDuration = partition.getExpectedDuration();
            contextualNotifier.forward(PartitionStartedEvent.create(clock.instant(), testIds, averageDuration, partition.getDetails()));

            ExecutionRequest result = executeTests(session, command, contextualNotifier);
            contextualNotifier.forward(result);

            return result;
        }

        private ExecutionRequest executeTests(
            SessionManager.Session session,
            ExecuteTestsCommand executeTestsCommand,
            TestMessageListener notifier
        ) throws InterruptedException {
            // Every outcome except an interrupt becomes an ExecutionRequest. That covers a result
            // with its pass flag, retries and retry selectors, a launcher-reported failure
            // converted through TestExecutionFailure, and any thrown exception. The partition
            // future therefore completes normally even when the tests could not run.
            try {
                return session
                    .executeTests(executeTestsCommand, notifier)
                    .fold(
                        result -> ExecutionRequest.of(
                            clock.instant(),
                            result.isPassed(),
                            result.getRetries(),
                            result.getRetrySelectors()
                        ),
                        failure -> ExecutionRequest.of(
                            clock.instant(),
                            TestExecutionFailure.from(
                                getDescriptor(),
                                failure,
                                throwableFactory
                            )
                        )
                    );
            } catch (InterruptedException e) {
                // The interrupt is rethrown so that process can cancel the request and stop the
                // worker.
                throw e;
            } catch (Exception e) {
                return ExecutionRequest.of(
                    clock.instant(),
                    e
                );
            }
        }

        @Override
        public void close() {
            // The field is cleared even when close throws, so a failed close never leaves the old
            // session set.
            if (session != null) {
                try {
                    session.close();
                } finally {
                    session = null;
                }
            }
        }
    }

    /**
     * Pairs the pool's future with a flag that tells the completion hook whether the task ended
     * through cancel.
     */
    private static class CancellableTask {
        private final Future<?> future;
        private final AtomicBoolean cancelled;

        static CancellableTask submit(ExecutorService executorService, Runnable action, Runnable whenComplete) {
            AtomicBoolean cancelled = new AtomicBoolean();
            return new CancellableTask(cancelled, executorService.submit(() -> {
                try {
                    action.run();
                } finally {
                    // Skipped after cancel, because release calls markReleased itself. When the
                    // task ends without cancel, the hook runs.
                    if (!cancelled.get()) {
                        whenComplete.run();
                    }
                }
            }));
        }

        private CancellableTask(AtomicBoolean cancelled, Future<?> execution) {
            this.future = execution;
            this.cancelled = cancelled;
        }

        void cancel() {
            cancelled.set(true);
            // The argument true interrupts the worker if it is running. A task that has not
            // started yet never runs.
            future.cancel(true);
        }
    }

}
