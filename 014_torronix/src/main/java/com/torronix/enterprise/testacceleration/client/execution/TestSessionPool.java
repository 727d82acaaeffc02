/*
 * Maintains a pool of test sessions opened on test executors. One background thread takes
 * executors from the executor queue, wraps each in a PooledSession, registers it by session id and
 * starts opening it. When opening finishes, the session is offered to the idle deque, which keeps
 * it or closes it. Callers block in takeSession for an acceptable idle session, run partitions on
 * it and offer it back. A session closes asynchronously, and its outcome decides whether
 * partitions are requeued or recorded complete and whether the executor is disposed or returned.
 * One lock guards the idle deque and the registry, and close() drains everything and waits until
 * the registry is empty.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.java.concurrent.ExecutorFactories;
import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.time.Durations;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionEvents;
import com.torronix.enterprise.testacceleration.client.model.ExecutorLocation;
import com.torronix.enterprise.testacceleration.client.model.SessionKey;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.MessageListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public class TestSessionPool implements AutoCloseable {
    private static final Logger logger = LoggerFactory.getLogger(TestSessionPool.class);

    /**
     * Guards idleSessions and sessionsById; both conditions below belong to it, so waiting on them
     * requires holding it.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Signalled when an idle session is added or the pool is cleared, and awaited in takeSession.
     */
    private final Condition notEmpty = lock.newCondition();
    /**
     * Signalled when the registry becomes empty, and awaited in awaitSessionsClosed.
     */
    private final Condition sessionsClosed = lock.newCondition();
    /**
     * Runs only the runExecutorQueue loop, and is shut down with an interrupt from clearPool.
     */
    private final ExecutorService executor = ExecutorFactories.singleThread("TestSessionPool");

    private final TestPartitionQueue partitionQueue;
    private final TestExecutorQueue executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputHandler outputHandler;
    private final SessionEventListener listener;
    private final Clock clock;
    private final LocalExecutorFallback fallbackManager;

    /**
     * Opened sessions waiting to be taken; takeSession takes from the head, and shrinkPool drops
     * from the tail.
     */
    @GuardedBy("lock") private final Deque<PooledSession> idleSessions;
    /**
     * Holds every session created by the background loop, idle or busy, from creation until
     * finishClose unregisters it.
     */
    @GuardedBy("lock") private final Map<SessionId, PooledSession> sessionsById = new HashMap<>();

    private final SessionIdProvider sessionIdProvider;

    TestSessionPool(
        TestPartitionQueue partitionQueue,
        TestExecutorQueue executorQueue,
        ProgressTracker progressTracker,
        OutputHandler outputHandler,
        SessionIdProvider sessionIdProvider,
        SessionEventListener listener,
        Clock clock,
        LocalExecutorFallback fallbackToLocalExecutorsManager
    ) {
        this.partitionQueue = partitionQueue;
        this.executorQueue = executorQueue;
        // The stored tracker is wrapped so that its session-closed callback clears the pool.
        this.progressTracker = progressTracker.withSessionClosed(this::clearPool);
        this.outputHandler = outputHandler;
        this.sessionIdProvider = sessionIdProvider;
        this.listener = listener;
        this.clock = clock;
        this.fallbackManager = fallbackToLocalExecutorsManager;

        // The deque is sized to the maximum pool size up front; it can still grow past that
        // capacity, and shrinkPool is what bounds the size.
        this.idleSessions = new ArrayDeque<>(progressTracker.getMaxPoolSize());
        // The opening loop starts during construction, so sessions may be registered before the
        // constructor's caller uses the pool.
        executor.submit(() -> runExecutorQueue(executorQueue, progressTracker));
    }

    /**
     * Loops until take yields an empty Optional or the thread is interrupted, for example by
     * shutdownNow in clearPool. A failure while creating or registering one session is reported to
     * the tracker, and the loop moves on to the next executor.
     */
    private void runExecutorQueue(TestExecutorQueue executorQueue, ProgressTracker progressTracker) {
        try {
            Optional<TestExecutor> maybeExecutor;
            while ((maybeExecutor = executorQueue.take()).isPresent()) {
                try {
                    TestExecutor executor = maybeExecutor.get();
                    PooledSession session = new PooledSession(executor, clock.instant());
                    // Registration happens before opening completes, so close() also finds and
                    // closes sessions that are still opening.
                    registerSession(session);
                    session.completeOpening();
                } catch (Exception e) {
                    progressTracker.reportFailure(e);
                }
            }
        } catch (InterruptedException e) {
            // stop
        }
    }

    /**
     * Takes a session, waiting until one becomes available. Returns {@link Optional#empty()} if the test session
     * was stopped.
     *
     * @param timeout              the time to wait for a session before checking for fallback and reporting a timeout
     * @param executorSubscription the subscription deciding on fallback logging and timeout reporting
     * @param sessionPredicate     the predicate to test whether the acquired session is acceptable
     *
     * @return an optional session
     *
     * @throws InterruptedException if the current thread was interrupted while waiting
     */
    Optional<TestSession> takeSession(
        Duration timeout,
        ExecutorSubscription executorSubscription,
        Predicate<TestSession> sessionPredicate
    ) throws InterruptedException {
        lock.lock();
        try {
            do {
                // Stopped takes priority over idle sessions, so a stopped tracker yields empty
                // even when sessions are idle.
                if (!idleSessions.isEmpty() || progressTracker.isStopped()) {
                    if (progressTracker.isStopped()) {
                        return Optional.empty();
                    }

                    PooledSession session = idleSessions.removeFirst();
                    // A session whose executor is disposable, or which the predicate rejects, is
                    // closed rather than returned, and the loop tries the next one or waits.
                    if (session.executor.isDisposable() || !sessionPredicate.test(session)) {
                        session.closeSession();
                        session = null;
                    }

                    if (session != null) {
                        logger.debug("Taken: {}", session.sessionKey);
                        return Optional.of(session);
                    }
                } else {
                    // A signal, a spurious wakeup or a timeout all lead back to the loop's checks.
                    // A timeout never ends the wait: with a 10s timeout and no sessions, the
                    // timeout handling below runs every 10s until a session arrives or the tracker
                    // stops.
                    boolean ontime = notEmpty.await(timeout.toMillis(), TimeUnit.MILLISECONDS);
                    if (!ontime) {
                        if (executorSubscription.isFallbackEligible()) {
                            logger.info("No matching primary executors found, falling back to local executors.");
                        }
                        // The timeout failure is reported only when the subscription asks for it.
                        if (executorSubscription.shouldReportTimeout()) {
                            TimeoutExceededException timeoutException = new TimeoutExceededException(String.format(
                                "Wait timeout (%s) exceeded while waiting for test executors to report ready",
                                Durations.format(timeout)
                            ));
                            progressTracker.reportFailure(timeoutException);
                        }
                    }
                }
            } while (true);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Offer a session that was taken previously.
     *
     * @param session the session that was taken
     */
    void offerSession(TestSession session) {
        // Only PooledSession instances from this pool can be offered; any other TestSession type
        // fails the cast.
        addSession((PooledSession) session);
    }

    private void addSession(PooledSession session) {
        logger.debug("Offered: {}", session.sessionKey);
        lock.lock();
        try {
            // Sessions that are not OPEN or that have a disposable executor, and every session
            // once the tracker is stopped, are closed instead of pooled.
            if (progressTracker.isStopped() || session.isDiscardable()) {
                session.closeSession();
            } else {
                idleSessions.addLast(session);

                // Because one session was just appended, removing at most one keeps the deque
                // within the maximum when it was within it before.
                shrinkPool();

                // The deque can be empty here when the maximum is zero: the appended session is
                // removed and closed again, and no waiter is woken.
                if (!idleSessions.isEmpty()) {
                    // unblock waiters for a session
                    notEmpty.signalAll();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void registerSession(PooledSession session) {
        lock.lock();
        try {
            logger.debug("Adding session to {}: {}", this, session.sessionKey);
            sessionsById.put(session.sessionKey.getSessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Signals sessionsClosed when the last session leaves the registry. A session missing from the
     * registry is logged as an error and otherwise ignored.
     */
    private void unregisterSession(PooledSession session) {
        lock.lock();
        try {
            logger.debug("Removing session from {}: {}", this, session.sessionKey);
            if (sessionsById.remove(session.sessionKey.getSessionId()) == null) {
                logger.error("Failed to remove session from {}: {}", this, session.sessionKey);
            }

            int remainingSessions = sessionsById.size();
            logger.debug("Remaining sessions in {}: {}", this, remainingSessions);
            if (remainingSessions == 0) {
                sessionsClosed.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes and closes at most one idle session from the tail when the deque exceeds the
     * tracker's maximum; for example, with a maximum of 2 and 3 idle sessions, the most recently
     * added one is closed. The close is called after the lock is released.
     */
    private void shrinkPool() {
        PooledSession sessionRemovedDueToShrinking = null;
        lock.lock();
        try {
            int maxPoolSize = progressTracker.getMaxPoolSize();
            if (idleSessions.size() > maxPoolSize) {
                logger.debug("Shrinking pool to size {} from {}", maxPoolSize, idleSessions.size());
                sessionRemovedDueToShrinking = idleSessions.removeLast();
            }
        } finally {
            lock.unlock();
        }
        if (sessionRemovedDueToShrinking != null) {
            sessionRemovedDueToShrinking.closeSession();
        }
    }

    /**
     * Drops idle references without closing them; they stay in sessionsById, where close() reaches
     * them. It wakes every waiter so it re-checks the tracker, and it interrupts the background
     * loop so no further executors are taken.
     */
    private void clearPool() {
        lock.lock();
        try {
            idleSessions.clear();
            notEmpty.signalAll();
            if (!executor.isShutdown()) {
                logger.debug("Shutting down {}", this);
                executor.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        logger.debug("Closing {}", this);

        // Clearing and stopping the background thread come first, so no new session is registered
        // after the snapshot is taken.
        clearPool();
        awaitExecutorTermination();
        snapshotSessions().forEach(PooledSession::closeSession);
        awaitSessionsClosed();

        logger.debug("Closed {}", this);
    }

    private void awaitExecutorTermination() {
        try {
            // Waits at most 30 seconds for the background thread; a timeout is only logged, and
            // closing continues.
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                logger.error("Failed to terminate executor service within timeout");
            } else {
                logger.debug("Successfully terminated executor service");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotSessions() {
        lock.lock();
        try {
            // A copy is returned so sessions can be closed without holding the lock while
            // unregisterSession modifies the map.
            return new ArrayList<>(sessionsById.values());
        } finally {
            lock.unlock();
        }
    }

    /**
     * After a 30-second wait without the registry emptying, it logs the open session ids and then
     * waits with no bound for the next signal. An interrupt ends the wait and restores the
     * thread's interrupt flag.
     */
    private void awaitSessionsClosed() {
        lock.lock();
        try {
            while (!sessionsById.isEmpty()) {
                logger.debug("Waiting for all sessions to close in {}", this);
                if (!sessionsClosed.await(30, TimeUnit.SECONDS)) {
                    logger.warn("Still waiting for open sessions to close after 30s: {}", sessionsById.keySet());
                    sessionsClosed.await();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A session bound to one executor that moves through SessionState from OPENING to CLOSED. Its
     * state changes through compare-and-set, so transitions from opening, execution and closing
     * can race without overwriting a later state.
     */
    private class PooledSession implements TestSession {
        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        /**
         * A concurrent collection, because execute adds partitions while close callbacks on other
         * threads read them.
         */
        private final Collection<TestPartition> partitions = new ConcurrentLinkedQueue<>();

        private final TestExecutor executor;
        private final SessionKey sessionKey;
        private final CompletableFuture<Boolean> openFuture;
        /**
         * Ensures partitions are requeued at most once, whether the trigger is an execution
         * failure, an INCOMPLETE result or the close outcome.
         */
        private final AtomicBoolean requeued = new AtomicBoolean(false);
        private final Instant startTime;

        private PooledSession(TestExecutor executor, Instant startTime) {
            this.executor = executor;
            this.startTime = startTime;

            // A reusable session supplies its own session id and opening future; otherwise a new
            // id is drawn and the executor is asked to open.
            Optional<TestExecutor.ReusableSession> reusedSession = executor.getReusableSession();
            this.sessionKey = createSessionKey(executor, reusedSession);
            this.openFuture = openSession(reusedSession);
        }

        private SessionKey createSessionKey(
            TestExecutor executor,
            Optional<TestExecutor.ReusableSession> reusedSession
        ) {
            SessionId sessionId = reusedSession.map(TestExecutor.ReusableSession::getSessionId).orElseGet(sessionIdProvider::nextSessionId);
            return SessionKey.of(sessionId, executor.getLocation());
        }

        private CompletableFuture<Boolean> openSession(Optional<TestExecutor.ReusableSession> reusedSession) {
            logger.debug("Opening: {}", sessionKey);
            listener.onOpening(SessionLifecycleEvent.create(clock.instant(), sessionKey));

            return reusedSession.map(TestExecutor.ReusableSession::getOpeningFuture).orElseGet(() -> {
                MessageListener messageListener = (message) -> listener.onMessage(message, sessionKey);
                return executor.open(sessionKey.getSessionId(), messageListener);
            });
        }

        /**
         * Maps the open result to a state: a retryable exception gives ERRORED, any other
         * exception gives INCOMPLETE, false gives INCOMPLETE, and true gives OPEN. The state is
         * applied only if the session is still OPENING, so a session already being closed is never
         * offered back.
         */
        void completeOpening() {
            openFuture.handle((success, exception) -> {
                SessionState state;
                if (exception != null) {
                    state = isRetryable(exception) ? SessionState.ERRORED : SessionState.INCOMPLETE;
                } else {
                    if (!success) {
                        state = SessionState.INCOMPLETE;
                    } else {
                        state = SessionState.OPEN;
                    }
                }

                if (this.state.compareAndSet(SessionState.OPENING, state)) {
                    if (state == SessionState.OPEN) {
                        listener.onOpened(SessionLifecycleEvent.create(clock.instant(), sessionKey));
                    }
                    // addSession keeps only OPEN sessions; ERRORED or INCOMPLETE ones are closed
                    // from there.
                    addSession(this);
                }

                // Runs even if the state change above lost the race. The requeue callback is a
                // no-op because no partition has run on a session that failed to open.
                if (state == SessionState.ERRORED) {
                    fallbackManager.handleFailure(
                        sessionKey.getSessionId(),
                        executor,
                        exception,
                        progressTracker::reportFailure,
                        () -> {
                        },
                        "session opening"
                    );
                }

                return null;
            });
        }

        /**
         * Records the partition, runs it, and moves the state out of OPEN on a failure, an
         * incomplete result or a cancellation. The final exceptionally step reports any exception
         * thrown by the handling stage itself.
         */
        @Override
        public CompletableFuture<?> execute(TestPartition partition, TestExecutionListener listener) {
            progressTracker.recordPartitionStarted(partition);
            partitions.add(partition);

            logger.debug("Executing partition {} in {}", partition.getId(), sessionKey);

            return executor.execute(sessionKey.getSessionId(), partition, listener).handle((result, exception) -> {
                if (exception != null) {
                    // The change applies only from OPEN, so a session that is already closing
                    // keeps its state.
                    state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                    fallbackManager.handleFailure(
                        sessionKey.getSessionId(),
                        executor,
                        exception,
                        progressTracker::reportFailure,
                        this::requeueIncomplete,
                        "test execution"
                    );
                } else {
                    if (result == TestExecutor.ExecutionResult.INCOMPLETE) {
                        state.compareAndSet(SessionState.OPEN, SessionState.INCOMPLETE);
                        requeueIncomplete();
                    } else if (result == TestExecutor.ExecutionResult.CANCELLED) {
                        state.compareAndSet(SessionState.OPEN, SessionState.CANCELLED);
                    }
                }
                return null;
            }).exceptionally((exception) -> {
                progressTracker.reportFailure(exception);
                return null;
            });
        }

        /**
         * Safe to call repeatedly: a closed or already-closing session returns early. The previous
         * state is captured by getAndSet and decides the outcome later. The executor is closed
         * only after the open future completes, whether opening succeeded or failed.
         */
        void closeSession() {
            if (state.get() == SessionState.CLOSED) {
                // session already closed
                return;
            }

            SessionState previousState = state.getAndSet(SessionState.CLOSING);
            if (previousState == SessionState.CLOSING) {
                // pending closing
                return;
            }
            this.openFuture.whenComplete((opened, failure) -> {
                try {
                    logger.debug("Closing: {}", sessionKey);
                    listener.onClosing(SessionLifecycleEvent.create(clock.instant(), sessionKey));

                    executor.close(outputHandler).whenComplete((closed, closeFailure) ->
                        finishClose(previousState, closed, closeFailure)
                    );
                } catch (RejectedExecutionException e) {
                    // A rejected close task finishes the session as not closed with no failure,
                    // which resolves to INCOMPLETE unless the previous state was CANCELLED or
                    // ERRORED.
                    finishClose(previousState, false, null);
                }
            });
        }

        private void finishClose(
            SessionState previousState,
            Boolean closed,
            Throwable failure
        ) {
            // CLOSED is set before unregistering, so a later closeSession call returns early.
            state.set(SessionState.CLOSED);
            unregisterSession(this);
            SessionCloseEvent.CloseOutcome outcome = resolveCloseOutcome(previousState, closed, failure);
            listener.onClosed(SessionCloseEvent.create(clock.instant(), sessionKey, outcome, partitions.size()));

            if (outcome == SessionCloseEvent.CloseOutcome.ERROR) {
                logger.debug("Closed with failure: {}", sessionKey, failure);

                if (failure != null) {
                    fallbackManager.handleFailure(
                        sessionKey.getSessionId(),
                        executor,
                        failure,
                        progressTracker::reportFailure,
                        this::requeueIncomplete,
                        "session closing"
                    );
                }
            } else if (outcome == SessionCloseEvent.CloseOutcome.INCOMPLETE) {
                logger.debug("Closed incomplete session: {}", sessionKey);
                requeueIncomplete();
            } else if (outcome == SessionCloseEvent.CloseOutcome.CANCELLED) {
                logger.debug("Closed cancelled session: {}", sessionKey);
            } else {
                logger.debug("Closed successfully: {}", sessionKey);
                // Only a COMPLETE outcome records its partitions as completed and frees the
                // executor, either by disposing it or by returning it to the queue for reuse.
                progressTracker.recordPartitionsCompleted(partitions);
                if (executor.isDisposable()) {
                    executor.dispose();
                } else {
                    executorQueue.returnExecutor(executor);
                }
                shrinkPool();
            }
        }

        /**
         * Checks run in order of precedence: a CANCELLED state, then an ERRORED state or a
         * retryable failure, then a successful close. For example, OPEN with closed true and no
         * failure gives COMPLETE, and OPEN with a cancellation after the tracker stopped gives
         * INCOMPLETE.
         */
        private SessionCloseEvent.CloseOutcome resolveCloseOutcome(SessionState previousState, Boolean closed, Throwable failure) {
            if (previousState == SessionState.CANCELLED) {
                return SessionCloseEvent.CloseOutcome.CANCELLED;
            }
            if (previousState == SessionState.ERRORED || isRetryable(failure)) {
                return SessionCloseEvent.CloseOutcome.ERROR;
            }
            // The closed flag is only read here; it is null when failure was a cancellation after
            // stopping, which counts as not closed.
            if (previousState != SessionState.INCOMPLETE && Boolean.TRUE.equals(closed)) {
                return SessionCloseEvent.CloseOutcome.COMPLETE;
            }
            return SessionCloseEvent.CloseOutcome.INCOMPLETE;
        }

        /**
         * A null failure is not retryable, and neither is a cancellation once the tracker has
         * stopped; any other failure is retryable.
         */
        private boolean isRetryable(Throwable failure) {
            return failure != null && (!Futures.isCancellation(failure) || !progressTracker.isStopped());
        }

        /**
         * Emits a partition event for each partition, then requeues the partitions and requests
         * executors. Math.max guarantees at least one executor is requested, even when the session
         * ran no partitions.
         */
        private void requeueIncomplete() {
            if (requeued.compareAndSet(false, true)) {
                logger.debug("Rescheduling incomplete partitions (count: {}): {}", partitions.size(), sessionKey);
                reportPartitions();
                progressTracker.requeuePartitions(partitions);
                partitionQueue.requeue(partitions);
                executorQueue.requestExecutors(Math.max(partitions.size(), 1));
            }
        }

        boolean isDiscardable() {
            // only successfully opened, re-usable sessions that are still in the OPEN state
            // can be offered back into the pool, all others should be discarded
            return state.get() != SessionState.OPEN || executor.isDisposable();
        }

        @Override
        public int getTestCount() {
            // Sums the test counts of all partitions run on this session.
            return partitions.stream().mapToInt(TestPartition::getTestCount).sum();
        }

        @Override
        public boolean isRemote() {
            return executor.getLocation().getKind() == ExecutorLocation.Kind.REMOTE;
        }

        @Override
        public long getPartitionCount() {
            return partitions.size();
        }

        @Override
        public Instant getStartTime() {
            return startTime;
        }

        /**
         * Emits one event per partition, with its id and the test ids from its test plan.
         */
        private void reportPartitions() {
            partitions.forEach(partition -> listener.onPartitionEvent(PartitionEvents.create(
                clock.instant(),
                partition.getId(),
                partition.getDefinition().getTestPlan().getTestIds()
            )));
        }
    }

    /**
     * OPENING moves to OPEN, ERRORED or INCOMPLETE in completeOpening. OPEN moves to ERRORED,
     * INCOMPLETE or CANCELLED during execution. Any state except CLOSED and CLOSING moves to
     * CLOSING and then CLOSED.
     */
    enum SessionState {
        OPENING,
        OPEN,
        ERRORED, // open attempt failed, or execution failed during a session: session will be closed with an error
        INCOMPLETE, // opening or execution did not complete: session will be closed with 'incomplete'
        CANCELLED, // session execution was cancelled: session will be closed with 'cancelled'
        CLOSING,
        CLOSED
    }
}
