/*
 * Runs one local test executor as a single pool task that takes requests from a one-slot queue and
 * handles them one at a time on that thread. Callers enqueue a request through findHandle, submit,
 * runPartition or dispatch and get back its future. The worker adopts or opens a launcher session,
 * runs test partitions in it, and closes it when an output-handler request arrives. A volatile
 * state moves from CREATED to RUNNING when the worker starts, which fires the ready callback. It
 * moves to RELEASED when the loop ends or the executor is handed back, and the released callback
 * fires only if it was running. getReacquisitionListener cancels the worker and returns a callback
 * that resets the state and schedules a fresh worker.
 */
package com.torronix.enterprise.testdistribution.obfuscated.localexecutor;

import com.torronix.enterprise.testdistribution.client.executor.Pending;
import com.torronix.enterprise.testdistribution.client.executor.SessionPending;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageForwarder;
import com.torronix.enterprise.testdistribution.client.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.executor.OutputHandlerCompletion;
import com.torronix.enterprise.testdistribution.client.executor.SessionCompletion;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.session2.SessionListener;
import com.torronix.enterprise.testdistribution.obfuscated.session2.MessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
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
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LocalTestExecutor implements TestExecutor {

    private static final Logger logger = LoggerFactory.getLogger(LocalTestExecutor.class);

    /**
     * With capacity one, at most one request can wait while the worker handles another; add throws
     * IllegalStateException if a request is already waiting.
     */
    private final BlockingQueue<Pending<?>> pendingRequests = new ArrayBlockingQueue<>(1);
    private final ExecutorService executor;
    private final ExecutionLauncher launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    private final Consumer<LocalTestExecutor> whenReady;
    private final Consumer<LocalTestExecutor> whenReleased;
    private final AtomicReference<ExecutionLauncher.Session> discoverySession;

    /**
     * Handle of the current worker task. It is null before start and after
     * getReacquisitionListener, which is what lets restart call start again.
     */
    @Nullable
    private ExecutionHandle executorHandle;

    /**
     * Set by the worker thread from its own name before it reports running.
     */
    @Nullable
    private volatile TestExecutorDescriptor descriptor;

    private volatile State state = State.CREATED;

    LocalTestExecutor(
        ExecutorService executorService,
        ExecutionLauncher launcher,
        ForkOptions forkOptions,
        Clock clock,
        ThrowablePlaceholder.ThrowableFactory throwableFactory,
        Consumer<LocalTestExecutor> whenReady,
        Consumer<LocalTestExecutor> whenReleased,
        AtomicReference<ExecutionLauncher.Session> discoverySession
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
    public TestExecutorDescriptor getDescriptor() {
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    @Override
    public Optional<Handle> findHandle() {
        // getAndSet(null) hands the shared discovery session to exactly one executor; later calls
        // on this or any executor sharing the reference return empty.
        ExecutionLauncher.Session session = discoverySession.getAndSet(null);
        if (session != null) {
            SessionPending request = SessionPending.of(session);
            // The worker adopts this session as its open one without launching another. Until an
            // output-handler request closes it, a later submit's future fails with
            // IllegalStateException.
            pendingRequests.add(request);
            return Optional.of(Handle.of(session.getConfig(), request.future()));
        }
        return Optional.empty();
    }

    @Override
    public CompletableFuture<Boolean> submit(SessionId sessionId, SessionListener listener) {
        // Requests are accepted only while running; the check reads the volatile state without
        // locking.
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        SessionCompletion request = SessionCompletion.of(sessionId, listener);
        pendingRequests.add(request);
        return request.future();
    }

    @Override
    public CompletableFuture<Outcome> runPartition(
        SessionId sessionId,
        TestPartition partition,
        ExecutionMessageListener listener
    ) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        // getDescriptor cannot fail here, since the descriptor is assigned before the state
        // becomes RUNNING.
        PartitionExecution request = PartitionExecution.create(sessionId, partition, getDescriptor(), listener);
        pendingRequests.add(request);
        // The worker completes the future with an ExecutionCompletion event, which is then mapped
        // to an Outcome.
        return request.future().thenCompose(Outcome::fromEvent);
    }

    @Override
    public CompletableFuture<Boolean> dispatch(OutputHandler outputHandler) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }
        OutputHandlerCompletion request = OutputHandlerCompletion.of(outputHandler);
        pendingRequests.add(request);
        return request.future();
    }

    @Override
    public synchronized ReacquisitionListener getReacquisitionListener() {
        // Cancelling sets the handle's flag first, so the interrupted task does not mark this
        // executor released again after restart has reset it to CREATED.
        if (executorHandle != null) {
            executorHandle.cancel();
            executorHandle = null;
        }
        // Called directly, so the released callback fires now while the state is still RUNNING,
        // not later when the interrupted task winds down.
        markReleased();
        return this::restart;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    private synchronized void restart() {
        state = State.CREATED;
        start();
    }

    synchronized void start() {
        if (executorHandle != null) { // It's a programming error to call start twice
            throw new IllegalStateException("Executor was already started previously");
        }
        // When the loop ends on its own, markReleased runs from the task's finally block; after
        // cancel it does not.
        executorHandle = ExecutionHandle.schedule(executor, this::processRequests, this::markReleased);
    }

    private void processRequests() {
        // The descriptor must exist before markRunning, because the ready callback reads it
        // through getDescriptor.
        descriptor = TestExecutorDescriptor.createLocal(Thread.currentThread().getName());
        markRunning();
        try (RequestProcessor processor = new RequestProcessor()) {
            // process turns request failures into failed futures, so the loop normally ends on an
            // interrupt. The try-with-resources closes any open session before either catch runs.
            while (true) {
                processor.process(pendingRequests.take());
            }
        } catch (InterruptedException e) {
            // A request added just before the interrupt may still be queued; given the capacity,
            // at most one can be. Its future is cancelled so the caller is not left waiting.
            Pending<?> request = pendingRequests.poll();
            if (request != null) {
                logger.debug("Cancelling last unprocessed request in queue due to interrupt: {}", request);
                request.future().cancel(true);
            }
        } catch (Exception e) {
            logger.error("Local executor consumer loop crashed!", e);
        }
    }

    private synchronized void markRunning() {
        // Only a CREATED executor moves to RUNNING. A worker whose executor was already released
        // stays released and fires no ready callback.
        if (state == State.CREATED) {
            state = State.RUNNING;
            whenReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        if (state == State.RUNNING) {
            whenReleased.accept(this);
        }
        // The state always ends RELEASED, so a second call fires no second released callback.
        state = State.RELEASED;
    }

    private enum State {
        CREATED, RUNNING, RELEASED
    }

    private class RequestProcessor implements AutoCloseable {

        @Nullable
        private ExecutionLauncher.Session openSession;

        void process(Pending<?> request) throws InterruptedException {
            try {
                // Each branch completes its request's future itself; the catches below cover
                // failures and interrupts.
                if (request instanceof SessionPending) {
                    SessionPending reuseRequest = (SessionPending) request;
                    useSession(reuseRequest.getSession());
                    ((SessionPending) request).future().complete(true);
                } else if (request instanceof SessionCompletion) {
                    SessionCompletion openRequest = (SessionCompletion) request;
                    if (openSession != null) {
                        // A session adopted from discovery or opened earlier must be closed
                        // through an output-handler request before another can be opened.
                        throw new IllegalStateException("There's already an open session");
                    }
                    useSession(openSession(openRequest.sessionId(), openRequest.listener()));
                    openRequest.future().complete(true);
                } else if (request instanceof PartitionExecution) {
                    PartitionExecution executionRequest = (PartitionExecution) request;
                    ExecutionCompletion event = executePartition(
                        Objects.requireNonNull(openSession),
                        executionRequest.partition(),
                        executionRequest.messageForwarder()
                    );
                    executionRequest.future().complete(event);
                } else if (request instanceof OutputHandlerCompletion) {
                    // Closing clears openSession, so the next submit can open a fresh session.
                    close();
                    ((OutputHandlerCompletion) request).future().complete(true);
                } else {
                    throw new IllegalArgumentException("Invalid request: " + request);
                }
            } catch (InterruptedException e) {
                // An interrupt cancels the request and is rethrown to end the worker loop. Other
                // failures fail only this request, and the loop keeps going.
                request.future().cancel(true);
                throw e;
            } catch (Exception e) {
                request.future().completeExceptionally(e);
            }
        }

        private void useSession(ExecutionLauncher.Session reuseRequest) {
            if (openSession != null) {
                throw new IllegalStateException("There's already an open session");
            }
            openSession = reuseRequest;
        }

        private ExecutionLauncher.Session openSession(SessionId sessionId, SessionListener outputListener) throws InterruptedException {
            // Starting can throw InterruptedException, which process rethrows to end the worker
            // loop.
            return launcher.start(sessionId, forkOptions, outputListener);
        }

        private ExecutionCompletion executePartition(
            ExecutionLauncher.Session session,
            TestPartition partition,
            ExecutionMessageForwarder notifier
        ) throws InterruptedException {
            ExecuteTestPlanCommand executeTestsCommand = partition.getExecuteTestsCommand();

            // notify pre-execution
            Set<TestId> testIds = executeTestsCommand.getTestPlan().getTestIds();
            Duration estimatedDuration = partition.getEstimatedDuration();
            // Listeners get a started event with the test ids, estimated duration and retry count,
            // then the same completion event that is returned.
            notifier.onEvent(PartitionStartedEvent.of(clock.instant(), testIds, estimatedDuration, partition.getRetryCount()));
            // execute partition
            ExecutionCompletion event = executeTests(session, executeTestsCommand, notifier);
            // notify test completion
            notifier.onEvent(event);

            return event;
        }

        private ExecutionCompletion executeTests(
            ExecutionLauncher.Session session,
            ExecuteTestPlanCommand executeTestsCommand,
            MessageListener listener
        ) throws InterruptedException {
            try {
                // A successful run and a reported failure both become an ExecutionCompletion
                // stamped with the clock's current instant. The failure case wraps the throwable
                // together with this executor's descriptor.
                return session.runTests(executeTestsCommand, listener)
                    .handle(
                        completion -> ExecutionCompletion
                            .of(clock.instant(), completion.isPassed(), completion.getRetries(), completion.getRetrySelectors()),
                        failure -> ExecutionCompletion
                            .of(clock.instant(), TestExecutionFailure.of(getDescriptor(), failure, throwableFactory))
                    );
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception from running the tests becomes a completion carrying that
                // exception, so the partition future still completes normally.
                return ExecutionCompletion.of(clock.instant(), e);
            }
        }

        @Override
        public void close() {
            // The finally clears the field even when close throws, so the processor never keeps a
            // session it tried to close.
            if (openSession != null) {
                try {
                    openSession.close();
                } finally {
                    openSession = null;
                }
            }
        }
    }

    private static class ExecutionHandle {

        static ExecutionHandle schedule(
            ExecutorService executorService,
            Runnable action,
            Runnable whenComplete
        ) {
            // Shared between the task and the handle, so cancel can suppress whenComplete.
            AtomicBoolean cancelled = new AtomicBoolean();
            return new ExecutionHandle(
                cancelled,
                executorService.submit(() -> {
                    try {
                        action.run();
                    } finally {
                        // Skipped after cancel, because the canceller has already marked the
                        // executor released and may have restarted it.
                        if (!cancelled.get()) {
                            whenComplete.run();
                        }
                    }
                })
            );
        }

        private final Future<?> future;
        private final AtomicBoolean cancelled;

        private ExecutionHandle(AtomicBoolean cancelled, Future<?> execution) {
            this.future = execution;
            this.cancelled = cancelled;
        }

        void cancel() {
            // The flag is set before interrupting so that the task's finally block sees it.
            cancelled.set(true);
            future.cancel(true);
        }
    }

}
