/*
 * Keeps a pool of test sessions, each opened on a test executor that one background thread takes
 * from the executor queue. A session joins the idle deque once its open attempt settles. Callers
 * take sessions with acquire, run partitions on them and return them with release, which closes a
 * session that is no longer open or was returned after cancellation. One lock guards the idle
 * deque and the id map: notEmpty wakes waiting acquirers, and allClosed wakes close once every
 * registered session has unregistered. A cleanly closed session hands its executor back to the
 * queue, while an aborted one reschedules its partitions and releases executor tokens.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.DurationFormatter;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorException;
import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.client.session.SessionId;
import com.torronix.enterprise.testdistribution.client.session.TestSession;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.time.Duration;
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
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pool of sessions.
 * Takes ready test executors one by one and opens a new session for each.
 * <p>
 * Sessions are requested with {@link #acquire(Duration, Supplier, Predicate)} and are put back into pool
 * with {@link #release(Session)}.
 * </p>
 * <p>
 * Upon that, sessions can be in the following states: {@link SessionState}
 * </p>
 */
public class SessionPool implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(SessionPool.class);

    private final Lock lock = new ReentrantLock();
    /**
     * Signalled when a session joins the idle deque or on shutdown, so that waiting acquirers
     * re-check their condition.
     */
    private final Condition notEmpty = lock.newCondition();
    /**
     * Signalled when the id map becomes empty; close waits on it until every session has finished
     * closing.
     */
    private final Condition allClosed = lock.newCondition();
    /**
     * Runs only the session loop; shutdownNow interrupts it so it stops taking executors.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final PartitionQueue partitionQueue;
    private final ExecutorQueue executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputHandler outputHandler;
    private final TestEventListener listener;
    private final Clock clock;

    /**
     * Open sessions ready to be acquired, guarded by lock; acquire takes from the front and
     * shrinking drops from the back.
     */
    private final Deque<PooledSession> idleSessions;
    /**
     * Holds every session from registration until finishClose unregisters it, whatever its state;
     * close snapshots it to close them all. Guarded by lock.
     */
    private final Map<SessionId, PooledSession> sessionsById;

    SessionPool(
        PartitionQueue testPartitionQueue,
        ExecutorQueue testExecutorQueue,
        ProgressTracker progressTracker,
        OutputHandler outputHandler,
        TestEventListener sessionListener,
        Clock clock
    ) {
        this.sessionsById = new HashMap<>();
        this.partitionQueue = testPartitionQueue;
        this.executorQueue = testExecutorQueue;
        // Cancelling the run triggers shutdown, which empties the idle deque and stops the session
        // loop.
        this.progressTracker = progressTracker.onCancel(this::shutdown);
        this.outputHandler = outputHandler;
        this.listener = sessionListener;
        this.clock = clock;
        // The target size only sets the initial capacity here; shrinkToTarget applies the actual
        // bound on each offer.
        this.idleSessions = new ArrayDeque<>(progressTracker.targetPoolSize());

        // open session in background for each ready test executor
        executor.submit(() -> {
            runSessionLoop(testExecutorQueue, progressTracker, sessionListener);
        });
    }

    /**
     * Loops until the executor queue yields an empty Optional or the thread is interrupted,
     * numbering sessions 1, 2, 3 and so on in the order executors arrive. A failure for one
     * executor is recorded and the loop moves on; the id advances only when the whole body
     * completes without an exception.
     */
    private void runSessionLoop(ExecutorQueue testExecutorQueue, ProgressTracker progressTracker, TestEventListener sessionListener) {
        try {
            SessionId nextSessionId = SessionId.of(1);
            Optional<TestExecutor> nextExecutor;
            while ((nextExecutor = testExecutorQueue.take()).isPresent()) {
                try {
                    TestExecutor testExecutor = nextExecutor.get();
                    TestSession sessionDescriptor = TestSession.of(nextSessionId, testExecutor.getExecutorId());
                    PooledSession session = new PooledSession(sessionDescriptor, testExecutor);
                    // Registered before its open result is handled, so close can find and wait for
                    // the session while it is still opening.
                    register(session);
                    // open and put to pool when complete
                    session.handleOpenResult();
                    nextSessionId = nextSessionId.next();
                } catch (Exception e) {
                    progressTracker.recordFailure(e);
                }
            }
        } catch (InterruptedException e) {
            // normal termination
        }
    }

    /**
     * Blocks until an idle session passes the predicate, or returns empty once the run is
     * cancelled. Each wait lasts waitTimeout; when a wait expires and the supplier declines to
     * retry, a failure is recorded and waiting goes on, so the loop ends only with a session or
     * with cancellation. A session rejected by the predicate is closed, not put back, and the
     * search moves to the next one.
     */
    Optional<Session> acquire(Duration waitTimeout, Supplier<Boolean> shouldRetryOnTimeoutExceeded, Predicate<Session> sessionPredicate) throws InterruptedException {
        lock.lock();
        try {
            while (true) {
                // wait until a session is added to idle sessions
                // or until execution is cancelled
                while (idleSessions.isEmpty() && !progressTracker.isCancelled()) {
                    // await releases the lock while it waits, so offer can add sessions, and
                    // returns false when the timeout elapses.
                    boolean successful = notEmpty.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                    if (!successful && !shouldRetryOnTimeoutExceeded.get()) {
                        String message = "Wait timeout ("
                            + DurationFormatter.format(waitTimeout)
                            + ") exceeded while waiting for test executors to report ready";
                        progressTracker.recordFailure(new ExecutorException(message));
                    }
                }

                if (progressTracker.isCancelled()) {
                    return Optional.empty();
                }

                PooledSession session = idleSessions.removeFirst();
                if (!sessionPredicate.test(session)) {
                    // Closing instead of requeueing means an unsuitable session is never handed to
                    // a later acquirer.
                    session.close();
                    session = null;
                }
                if (session != null) {
                    log.trace("Taken: {}", session.descriptor);
                    return Optional.of(session);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The cast only succeeds for sessions handed out by this pool.
     */
    void release(Session session) {
        offer((PooledSession) session);
    }

    private void offer(PooledSession session) {
        log.trace("Offered: {}", session.descriptor);
        lock.lock();
        try {
            // Errored, aborted, still-opening or closing sessions are closed instead of pooled,
            // and after cancellation every returned session is closed.
            if (progressTracker.isCancelled() || session.isNotOpen()) {
                session.close();
            } else {
                idleSessions.addLast(session);
                // If the addition pushes the deque above target, the newest idle session is
                // dropped and closed; with target 0 the session just added is removed again and
                // the deque is empty, so no waiter is woken.
                shrinkToTarget();
                if (!idleSessions.isEmpty()) {
                    notEmpty.signalAll();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void register(PooledSession session) {
        lock.lock();
        try {
            sessionsById.put(session.descriptor.getSessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called from finishClose; removing the last registered session releases close's wait in
     * awaitAllSessionsClosed.
     */
    private void unregister(PooledSession session) {
        lock.lock();
        try {
            sessionsById.remove(session.descriptor.getSessionId());
            if (sessionsById.isEmpty()) {
                allClosed.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes at most one session per call, from the tail, and closes it after unlocking; with
     * target 2 and 4 idle sessions, one call leaves 3. finishClose also calls it after a clean
     * close.
     */
    private void shrinkToTarget() {
        PooledSession testSession = null;
        lock.lock();
        try {
            int targetSize = progressTracker.targetPoolSize();
            if ((idleSessions.size() > targetSize)) {
                log.trace("Shrinking pool to size {} from {}", targetSize, idleSessions.size());
                testSession = idleSessions.removeLast();
            }
        } finally {
            lock.unlock();
        }
        if (testSession != null) {
            testSession.close();
        }
    }

    /**
     * Idle sessions are only dropped from the deque here; close later closes them through the id
     * map. Signalling notEmpty lets blocked acquirers re-check cancellation, and shutdownNow
     * interrupts the session loop.
     */
    private void shutdown() {
        lock.lock();
        try {
            idleSessions.clear();
            notEmpty.signalAll();
            if (!executor.isShutdown()) {
                log.trace("Shutting down session pool");
                executor.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stops the loop and waits for it to end before snapshotting, so no session registered
     * afterwards escapes the snapshot; then blocks until every closed session has unregistered.
     */
    @Override
    public void close() {
        shutdown();
        awaitExecutorTermination();
        Collection<PooledSession> testSessionsToClose = snapshotSessions();
        testSessionsToClose.forEach(PooledSession::close);
        // wait for all sessions to terminate
        awaitAllSessionsClosed();
    }

    private void awaitExecutorTermination() {
        try {
            // Waits at most 30 seconds; on timeout it only logs and close carries on.
            boolean terminated = executor.awaitTermination(30, TimeUnit.SECONDS);
            if (!terminated) {
                log.error("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; with it set, the later await in awaitAllSessionsClosed
            // throws at once, so close returns without waiting for sessions.
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotSessions() {
        lock.lock();
        try {
            // Copied under the lock because finishClose removes entries while the copied sessions
            // are being closed.
            return new ArrayList<>(sessionsById.values());
        } finally {
            lock.unlock();
        }
    }

    private void awaitAllSessionsClosed() {
        lock.lock();
        try {
            // Rechecks after each wakeup and returns at once when nothing is registered.
            while (!sessionsById.isEmpty()) {
                allClosed.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }


    /**
     * State of a session.
     */
    enum SessionState {
        /**
         * Session is just being opened.
         */
        OPENING,

        /**
         * Session is ready for use
         */
        OPEN,

        /**
         * Session terminated because of an error
         */
        ERRORED,

        /**
         * Session has terminated gracefully, but aborted test execution.
         */
        ABORTED,

        /**
         * Session is being closed.
         */
        CLOSING,

        /**
         * Session has been closed.
         */
        CLOSED
    }

    /**
     * One session on one executor. Its state leaves OPENING for OPEN, ERRORED or ABORTED when the
     * open future settles. A failed or incomplete partition moves an OPEN session to ERRORED or
     * ABORTED. It then passes through CLOSING to CLOSED once. partitions collects every partition
     * run on it, for completion reporting or rescheduling.
     */
    private class PooledSession implements Session {

        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        private final Collection<TestPartition> partitions = new ConcurrentLinkedQueue<>();
        /**
         * Keeps the single fallback token for a session without partitions from being released
         * twice when both the partition handler and finishClose requeue.
         */
        private volatile boolean tokensReleased;
        private final TestSession descriptor;
        private final TestExecutor testExecutor;
        private final CompletableFuture<Boolean> openFuture;

        private PooledSession(TestSession descriptor, TestExecutor testExecutor) {
            this.descriptor = descriptor;
            this.testExecutor = testExecutor;
            // Opening starts in the constructor, before the session loop registers it and handles
            // the result.
            this.openFuture = openSession();
        }

        private CompletableFuture<Boolean> openSession() {
            log.trace("Opening: {}", descriptor);
            listener.onOpening(TestSessionEvent.of(clock.instant(), descriptor));
            // Executor output is reported under this session's descriptor.
            OutputListener outputListener = event -> listener.onOutput(descriptor, event);
            return testExecutor.openSession(descriptor.getSessionId(), outputListener);
        }

        /**
         * Maps the open outcome to a state: a failure gives ERRORED, false gives ABORTED, true
         * gives OPEN. Only a transition from OPENING takes effect, so a session that close has
         * already moved to CLOSING is not offered. offer closes any non-open session it receives,
         * and a failure is recorded either way.
         */
        void handleOpenResult() {
            openFuture
                .handle((opened, failure) -> {
                    SessionState newState;
                    if (failure != null) {
                        newState = SessionState.ERRORED;
                    } else if (!opened) {
                        // terminated, test execution aborted
                        newState = SessionState.ABORTED;
                    } else {
                        newState = SessionState.OPEN;
                    }
                    if (state.compareAndSet(SessionState.OPENING, newState)) {
                        if (newState == SessionState.OPEN) {
                            listener.onOpened(TestSessionEvent.of(clock.instant(), descriptor));
                        }
                        offer(this);
                    }
                    if (failure != null) {
                        progressTracker.recordFailure(failure);
                    }
                    return null;
                });
        }

        @Override
        public CompletableFuture<?> runPartition(TestPartition partition, LifecycleListener lifecycleListener) {
            progressTracker.recordStarted(partition);
            partitions.add(partition);
            log.trace("Executing partition {} in {}",
                partition.getPartitionNumber(),
                descriptor
            );
            return testExecutor.executePartition(descriptor.getSessionId(), partition, lifecycleListener)
                .handle((outcome, failure) -> {
                    if (failure != null) {
                        state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                        progressTracker.recordFailure(failure);
                    } else if (outcome == TestExecutor.ExecutionOutcome.INCOMPLETE) {
                        state.compareAndSet(SessionState.OPEN, SessionState.ABORTED);
                        requeueIncomplete();
                    }
                    return null;
                });
        }

        /**
         * getAndUpdate lets exactly one caller move the state to CLOSING and keep the prior state,
         * which later decides the closed status. The executor is asked to close only after the
         * open future settles, so a session still opening closes once its open attempt ends.
         */
        void close() {
            if (state.get() == SessionState.CLOSED) {
                // another thread finished it already
                return;
            }
            SessionState previousState = state.getAndUpdate(
                s -> s == SessionState.CLOSED ? s : SessionState.CLOSING);
            if (previousState == SessionState.CLOSING || previousState == SessionState.CLOSED) {
                // another thread closing this already
                return;
            }
            openFuture.whenComplete((opened, ignored) -> {
                try {
                    log.trace("Closing: {}", descriptor);
                    listener.onClosing(TestSessionEvent.of(clock.instant(), descriptor));
                    testExecutor.closeSession(descriptor.getSessionId(), outputHandler)
                        .whenComplete((closed, failure) -> finishClose(previousState, closed, failure));
                } catch (RejectedExecutionException ignore) {
                    // A rejected close request counts as closed false with no failure, giving
                    // INCOMPLETE unless the session had errored.
                    finishClose(previousState, false, null);
                }
            });
        }

        /**
         * Marks the session CLOSED and unregisters it before reporting, which lets close's wait
         * end. A clean close records the partitions as completed, puts the executor back for a new
         * session and may trim the idle pool; an incomplete close reschedules partitions.
         */
        private void finishClose(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            state.set(SessionState.CLOSED);
            unregister(this);
            TestSessionClosed.SessionStatus status = determineStatus(previousState, closed, failure);
            listener.onClosed(TestSessionClosed.of(clock.instant(), descriptor, status));
            if (status == TestSessionClosed.SessionStatus.ERROR) {
                log.trace("Closed with failure: {}", descriptor, failure);
                if (failure != null) {
                    progressTracker.recordFailure(failure);
                }
            } else if (status == TestSessionClosed.SessionStatus.INCOMPLETE) {
                log.trace("Closed aborted session: {}", descriptor);
                requeueIncomplete();
            } else {
                log.trace("Closed successfully: {}", descriptor);
                progressTracker.recordCompleted(partitions);
                executorQueue.offer(testExecutor);
                shrinkToTarget();
            }
        }

        /**
         * Errors come before aborts: ERRORED or any close failure gives ERROR, and otherwise
         * ABORTED or a false close result gives INCOMPLETE. For example, OPEN with closed true
         * gives COMPLETE, and OPEN with closed false gives INCOMPLETE. closed must be non-null
         * when there is no failure and the state was neither ERRORED nor ABORTED.
         */
        private TestSessionClosed.SessionStatus determineStatus(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            if (previousState == SessionState.ERRORED || failure != null) {
                return TestSessionClosed.SessionStatus.ERROR;
            } else if (previousState == SessionState.ABORTED || !Objects.requireNonNull(closed)) {
                // could not complete the partition
                return TestSessionClosed.SessionStatus.INCOMPLETE;
            } else {
                return TestSessionClosed.SessionStatus.COMPLETE;
            }
        }

        /**
         * Offers the remembered partitions back to the partition queue and then clears them, so a
         * second call sends nothing again; for example, 3 partitions release 3 tokens, and none
         * release 1 only if no tokens went out before.
         */
        private void requeueIncomplete() {
            if (!partitions.isEmpty()) {
                log.trace("Rescheduling incomplete partitions (count: {}): {}",
                    partitions.size(),
                    descriptor
                );
                progressTracker.recordRescheduled(partitions);
                partitionQueue.offerAll(partitions);
                // number of tokens equals to the number of unfinished partitions
                // but we have to make sure that we put at minimum one token
                int tokens = Math.max(partitions.size(), 1);
                executorQueue.releaseTokens(tokens);
                tokensReleased = true;
                partitions.clear();
            } else if (!tokensReleased) {
                // no partition was attached, but at least one token is still put back
                tokensReleased = true;
                executorQueue.releaseTokens(1);
            }
        }

        boolean isNotOpen() {
            return state.get() != SessionState.OPEN;
        }

        @Override
        public int testCount() {
            // Sums test counts over every partition still remembered; after a requeue clears them
            // the count is 0.
            return partitions.stream()
                .mapToInt(TestPartition::getTestCount)
                .sum();
        }
    }
}
