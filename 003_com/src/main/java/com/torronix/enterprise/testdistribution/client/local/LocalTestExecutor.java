/*
 * Runs test requests one at a time on a pool thread. Callers enqueue session-open,
 * partition-execution and session-close requests, each carrying a future, and the consumer loop
 * completes that future. A partition can only run after a session has been opened. The executor
 * moves from CREATED to RUNNING when its loop starts and to RELEASED when it is stopped, firing
 * the ready and release callbacks on those moves. start releases the executor and returns a token
 * that relaunches it from CREATED.
 */
package com.torronix.enterprise.testdistribution.client.local;

import com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.ExecutionListener;
import com.torronix.enterprise.testdistribution.launcher.RemoteTestException;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;
import com.torronix.enterprise.testdistribution.client.execution.PartitionNotifier;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.execution.SessionClose;
import com.torronix.enterprise.testdistribution.client.execution.SessionOpen;
import com.torronix.enterprise.testdistribution.client.execution.Completable;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.model.SessionId;
import com.torronix.enterprise.testdistribution.client.model.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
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

    private static final Logger LOG = LoggerFactory.getLogger(LocalTestExecutor.class);

    /**
     * With a capacity of one, add throws IllegalStateException if a request is still waiting to be
     * taken. A caller must therefore wait for the loop to take the previous request before sending
     * the next one.
     */
    private final BlockingQueue<Completable<?>> requests = new ArrayBlockingQueue<>(1);
    private final ExecutorService executorService;
    private final TestLauncher launcher;
    private final ForkOptions forkOptions;
    private final Clock clock;

    private final Consumer<LocalTestExecutor> onReady;
    private final Consumer<LocalTestExecutor> onReleased;
    private final AtomicReference<TestLauncher.Session> discoverySession;

    /**
     * Guarded by this object's monitor; it is null both before launch and after start.
     */
    @Nullable
    private ExecutionTask executionTask;

    /**
     * Written on the pool thread and read by caller threads, hence volatile.
     */
    @Nullable
    private volatile ExecutorDescriptor descriptor;

    /**
     * Read without locking by the request methods, so it is volatile; transitions happen in
     * synchronized methods.
     */
    private volatile State state = State.CREATED;

    LocalTestExecutor(
            ExecutorService executorService,
            TestLauncher launcher,
            ForkOptions forkOptions,
            Clock clock,
            Consumer<LocalTestExecutor> onReady,
            Consumer<LocalTestExecutor> onReleased,
            AtomicReference<TestLauncher.Session> discoverySession
    ) {
        this.executorService = executorService;
        this.launcher = launcher;
        this.forkOptions = forkOptions;
        this.clock = clock;
        this.onReady = onReady;
        this.onReleased = onReleased;
        this.discoverySession = discoverySession;
    }

    @Override
    public ExecutorDescriptor getExecutorsOf() {
        // Throws NullPointerException until the loop has started on its thread.
        return Objects.requireNonNull(descriptor, "Cannot query descriptor before executor is ready");
    }

    @Override
    public CompletableFuture<Boolean> openSession(SessionId sessionId, OutputListener outputListener) {
        // Requests are accepted only while RUNNING, so callers must wait for the ready callback
        // first.
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }

        SessionOpen request = SessionOpen.create(sessionId, outputListener);
        requests.add(request);
        return request.getFuture();
    }

    @Override
    public CompletableFuture<ExecutionOutcome> executeTests(
            SessionId sessionId,
            TestPartition partition,
            LifecycleListener partitionListener
    ) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }

        // The descriptor is attached to the partition request so it travels with the execution.
        PartitionExecution request = PartitionExecution.create(sessionId, partition, getExecutorsOf(), partitionListener);
        requests.add(request);
        return request.getFuture()
                .thenCompose(ExecutionOutcome::fromEvent);
    }

    @Override
    public CompletableFuture<Boolean> setOutputHandler(SessionId sessionId, OutputHandler outputHandler) {
        if (state != State.RUNNING) {
            throw new RejectedExecutionException();
        }

        // When the loop processes this request, it closes the current session and completes the
        // future with true.
        SessionClose request = SessionClose.create(sessionId, outputHandler);
        requests.add(request);
        return request.getFuture();
    }

    @Override
    public synchronized ReacquisitionToken start() {
        // The cancelled flag stops the task from calling markReleased itself, so it is called
        // directly below.
        if (executionTask != null) {
            executionTask.cancel();
            executionTask = null;
        }

        markReleased();
        // Calling the token relaunches the executor as a new task.
        return this::restart;
    }

    private synchronized void restart() {
        // Resetting to CREATED lets markRunning fire the ready callback again. launch succeeds
        // because start cleared executionTask.
        state = State.CREATED;
        launch();
    }

    /**
     * Launches this {@link TestExecutor} by submitting its main execution loop to the {@link #executorService}.
     * <p>
     * After this method has been called, the executor transitions into either {@link State#RUNNING} or {@link State#RELEASED} state,
     * when {@link State#CREATED} is the state after a call to the constructor.
     * The transition is triggered asynchronously, when the execution task runs.
     */
    synchronized void launch() {
        if (executionTask == null) {
            // markReleased runs when the loop ends without start having cancelled it, for example
            // after a crash or a pool shutdown.
            executionTask = ExecutionTask.submit(executorService, this::runConsumerLoop, this::markReleased);
        } else {
            // A second launch without an intervening start is refused.
            throw new IllegalStateException("Executor was already started previously");
        }
    }

    /**
     * Main loop to execute the {@link #requests}, until interrupted; outstanding requests are then cancelled.
     */
    private void runConsumerLoop() {
        // Set before markRunning, so ready listeners can call getExecutorsOf.
        descriptor = ExecutorDescriptor.create(Thread.currentThread().getName());
        markRunning();

        // The loop exits only through an exception; try-with-resources then closes any open
        // session.
        try (RequestProcessor processor = new RequestProcessor()) {
            // execute requests as they come
            while (true) {
                processor.process(requests.take());
            }
        } catch (InterruptedException e) {
            // cancel all outstanding requests
            requests.forEach(r -> r.getFuture().cancel(true));
            requests.clear();
        } catch (Exception e) {
            // Reached only by exceptions that process does not handle itself; queued requests are
            // left as they are.
            LOG.error("Local executor consumer loop crashed!", e);
        }
    }

    private synchronized void markRunning() {
        // If start released the executor before its task ran, the state stays RELEASED and no
        // ready callback fires.
        if (state == State.CREATED) {
            state = State.RUNNING;
            onReady.accept(this);
        }
    }

    private synchronized void markReleased() {
        // The release callback fires only for an executor that had been reported ready; calling
        // this again only leaves the state RELEASED.
        if (state == State.RUNNING) {
            onReleased.accept(this);
        }
        state = State.RELEASED;
    }

    private enum State {
        CREATED,
        RUNNING,
        RELEASED,
    }

    /**
     * Owned by the loop thread only, so its session field needs no synchronization.
     */
    private class RequestProcessor implements AutoCloseable {

        @Nullable
        private TestLauncher.Session session;

        void process(Completable<?> input) throws InterruptedException {

            try {
                if (input instanceof SessionOpen) {
                    // Only one session at a time: a second open fails that request's future with
                    // this exception.
                    if (session != null) {
                        throw new IllegalStateException("There's already an open session");
                    }

                    SessionOpen request = (SessionOpen) input;
                    session = openSession(request.getOutputListener());
                    request.getFuture().complete(true);
                } else if (input instanceof PartitionExecution) {
                    PartitionExecution request = (PartitionExecution) input;
                    // Without an open session, requireNonNull fails and the request's future
                    // completes exceptionally.
                    ExecutionFailedEvent event = executePartition(
                            Objects.requireNonNull(session),
                            request.getPartition(),
                            request.getNotifier()
                    );
                    request.getFuture().complete(event);
                } else if (input instanceof SessionClose) {
                    // This is the processor's own close; with no open session it does nothing, and
                    // the future still completes with true.
                    close();
                    ((SessionClose) input).getFuture().complete(true);
                } else {
                    throw new IllegalArgumentException("Invalid request: " + input);
                }
            } catch (InterruptedException e) {
                // The interrupted request is cancelled and the interrupt is rethrown so the loop
                // stops.
                input.getFuture().cancel(true);
                throw e;
            } catch (Exception e) {
                // Any other failure is reported through this request's future, and the loop goes
                // on with the next one.
                input.getFuture().completeExceptionally(e);
            }
        }

        private TestLauncher.Session openSession(OutputListener outputListener) throws InterruptedException {
            // getAndSet guarantees that only one executor sharing the reference reuses the
            // discovery session. Every other open starts a new session with the fork options.
            TestLauncher.Session session = discoverySession.getAndSet(null);
            if (session == null) {
                session = launcher.openSession(forkOptions, outputListener);
            }
            return session;
        }

        private ExecutionFailedEvent executePartition(
                TestLauncher.Session session,
                TestPartition partition,
                PartitionNotifier partitionNotifier
        ) throws InterruptedException {

            ExecuteTestsCommand executeTestsCommand = partition.getExecuteTestsCommand();
            Set<TestId> testIds = executeTestsCommand.getTestPlan().getTestIds();
            Duration estimatedDuration = partition.getEstimatedDuration();

            // Listeners learn the test ids and the estimated duration before the tests start.
            partitionNotifier.onEvent(ForkStartingEvent.create(
                    clock.instant(),
                    testIds,
                    estimatedDuration
            ));

            ExecutionFailedEvent event = executeTests(session, executeTestsCommand, partitionNotifier);
            // The same result event goes to the listener and completes the request's future.
            partitionNotifier.onEvent(event);
            return event;
        }

        private ExecutionFailedEvent executeTests(
                TestLauncher.Session session,
                ExecuteTestsCommand executeTestsCommand,
                ExecutionListener executionListener
        ) throws InterruptedException {
            try {
                // A normal completion becomes an event with its pass flag and retries. A reported
                // failure is wrapped in RemoteTestException.
                return session.executeTests(executeTestsCommand, executionListener)
                        .fold(
                                completion -> ExecutionFailedEvent.create(
                                        clock.instant(),
                                        completion.isPassed(),
                                        completion.getRetries()
                                ),
                                failure -> ExecutionFailedEvent.create(
                                        clock.instant(),
                                        new RemoteTestException(failure)
                                )
                        );
            } catch (InterruptedException e) {
                // The interrupt is rethrown so the loop can stop; every other exception becomes a
                // failure event with the current time.
                throw e;
            } catch (Exception e) {
                return ExecutionFailedEvent.create(clock.instant(), e);
            }
        }

        @Override
        public void close() {
            if (session != null) {
                try {
                    session.close();
                } finally {
                    // The session field is cleared even if close throws, so a later session-open
                    // request can start a new session.
                    session = null;
                }
            }
        }
    }

    /**
     * Pairs the submitted loop with a flag that tells a cancellation through start apart from the
     * loop ending on its own.
     */
    private static class ExecutionTask {

        private final Future<?> future;
        private final AtomicBoolean cancelled;

        static ExecutionTask submit(ExecutorService service, Runnable action, Runnable onNaturalCompletion) {
            AtomicBoolean cancelled = new AtomicBoolean();
            return new ExecutionTask(
                    cancelled,
                    service.submit(() -> {
                        try {
                            action.run();
                        } finally {
                            // If the future was cancelled before the task ever ran, this block
                            // never executes, so cancel callers must release the executor
                            // themselves.
                            if (!cancelled.get()) {
                                onNaturalCompletion.run();
                            }
                        }
                    })
            );
        }

        private ExecutionTask(AtomicBoolean cancelled, Future<?> execution) {
            this.future = execution;
            this.cancelled = cancelled;
        }

        void cancel() {
            // The flag is set before the interrupt so the finally block above already sees it.
            cancelled.set(true);
            future.cancel(true);
        }

    }

}
