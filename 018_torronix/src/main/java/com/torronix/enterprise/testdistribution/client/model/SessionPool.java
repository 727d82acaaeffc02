/*
 * Keeps a pool of test sessions, one per test executor, that partition runs borrow and return. A
 * single background task takes executors from the executor queue, opens a session on each and
 * offers it to the idle deque once opening completes; scheduler threads borrow idle sessions under
 * one lock, waiting on notEmpty when none are idle. Closing a session runs the executor with the
 * output merger, unregisters it and then records a failure, requeues its partitions or hands the
 * executor back for a fresh session. A tracker stop or close shuts the pool down, and close then
 * waits for every open session to close.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.common.time.DurationFormatter;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.client.session.Session;
import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionPool implements AutoCloseable {
    private static final Logger LOG = LoggerFactory.getLogger(SessionPool.class);

    /**
     * One lock guards idleSessions and openSessions; notEmpty wakes borrowers waiting for an idle
     * session and sessionsClosed wakes close once openSessions is empty.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    private final Condition sessionsClosed = lock.newCondition();

    /**
     * Runs only createSessions; shutdownNow interrupts it, which createSessions treats as the end
     * of session opening.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final PartitionQueue partitionQueue;
    private final ExecutorQueue executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputMerger outputHandler;
    private final SessionListener sessionListener;
    private final Clock clock;

    /**
     * Sessions are borrowed from the front and returned to the back, so the longest idle one is
     * used first and the newest is dropped first when shrinking.
     */
    private final Deque<PooledSession> idleSessions;
    /**
     * Every session from creation until finishClose, keyed by session ID, whether idle, running or
     * closing; close waits for it to empty.
     */
    private final Map<SessionId, PooledSession> openSessions = new HashMap<>();

    SessionPool(PartitionQueue testPartitionQueue, ExecutorQueue testExecutorQueue, ProgressTracker progressTracker,
                OutputMerger outputHandler, SessionListener sessionListener, Clock clock) {
        this.partitionQueue = testPartitionQueue;
        this.executorQueue = testExecutorQueue;
        // The tracker returned by withStopAction is the one kept, with shutdownPool registered as
        // its stop action.
        this.progressTracker = progressTracker.withStopAction(this::shutdownPool);
        this.outputHandler = outputHandler;
        this.sessionListener = sessionListener;
        this.clock = clock;
        this.idleSessions = new ArrayDeque<>(progressTracker.getTargetPoolSize());
        this.executor.submit(() -> createSessions(testExecutorQueue, progressTracker));
    }

    private void createSessions(ExecutorQueue testExecutorQueue, ProgressTracker progressTracker) {
        try {
            // IDs start just after the discovery session's ID and advance once per executor taken,
            // even when creating that session fails.
            SessionId sessionId = SessionId.DISCOVERY_SESSION_ID.next();
            Optional<TestExecutor> executor;
            // take ends the loop with an empty Optional or with an interrupt such as the one from
            // shutdownNow.
            while ((executor = testExecutorQueue.take()).isPresent()) {
                try {
                    TestExecutor testExecutor = executor.get();
                    Session sessionDescriptor = Session.create(sessionId, testExecutor.getExecutor());
                    PooledSession session = new PooledSession(sessionDescriptor, testExecutor);
                    // Registered before handleOpenResult, so any unregister triggered by the open
                    // result comes after the entry exists and close cannot wait on a stale entry.
                    registerOpenSession(session);
                    session.handleOpenResult();
                } catch (Exception e) {
                    progressTracker.recordFailure(e);
                }
                sessionId = sessionId.next();
            }
        } catch (InterruptedException ignore) {
            // Ignore this as there is no session opening work anymore
        }
    }

    /**
     * Waits until an idle session passes the checks, or returns empty once the tracker is stopped.
     * Each wait is bounded by waitTimeout; on a timeout the supplier decides between waiting again
     * quietly and recording a TimeoutExceededException, and the loop re-checks either way.
     */
    Optional<PartitionRunner> takeSession(Duration waitTimeout, Supplier<Boolean> shouldRetryOnTimeoutExceeded, Predicate<PartitionRunner> sessionPredicate) throws InterruptedException {
        lock.lock();
        try {
            while (true) {
                if (idleSessions.isEmpty() && !progressTracker.isStopped()) {
                    boolean successful = notEmpty.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                    if (!successful && !shouldRetryOnTimeoutExceeded.get()) {
                        progressTracker.recordFailure(new TimeoutExceededException("Wait timeout (" + DurationFormatter.format(waitTimeout) + ") exceeded while waiting for test executors to report ready"));
                    }
                    continue;
                }
                // Also reached after shutdownPool clears the deque and signals, so borrowers stop
                // waiting once the tracker is stopped.
                if (progressTracker.isStopped()) {
                    return Optional.empty();
                }

                PooledSession session = idleSessions.removeFirst();
                // Rejected sessions are closed, not returned to the deque, so with a forkEvery
                // limit a session that would be overloaded ends its life here.
                if (session.testExecutor.isReacquisitionPending() || !sessionPredicate.test(session)) {
                    // the test executor is pending re-acquisition or the session does not fit,
                    // so abandon this session and pull the next one
                    session.closeSession();
                    session = null;
                }


                if (session != null) {
                    LOG.trace("Taken: {}", session.sessionDescriptor);
                    return Optional.of(session);
                }
            }

        } finally {
            lock.unlock();
        }
    }

    void offerSession(PartitionRunner session) {
        addIdleSession((PooledSession) session);
    }

    /**
     * Under the lock a returned session is either closed or made idle; sessions that are not OPEN,
     * whose executor awaits reacquisition, or that come back after the tracker stopped are closed.
     */
    private void addIdleSession(PooledSession session) {
        LOG.trace("Offered: {}", session.sessionDescriptor);
        lock.lock();
        try {
            if (progressTracker.isStopped() || session.cannotBeReused()) {
                session.closeSession();
            } else {
                idleSessions.addLast(session);
                shrinkPool();
                if (!idleSessions.isEmpty()) {
                    notEmpty.signalAll();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void registerOpenSession(PooledSession session) {
        lock.lock();
        try {
            openSessions.put(session.sessionDescriptor.getSessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called from finishClose; signalling when the map empties lets awaitSessionsClosed in close
     * return.
     */
    private void unregisterSession(PooledSession session) {
        lock.lock();
        try {
            openSessions.remove(session.sessionDescriptor.getSessionId());
            if (openSessions.isEmpty()) {
                sessionsClosed.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes at most one session per call, the most recently added. With a target of 2 and 3 idle
     * sessions, the last one is removed and closed, leaving 2.
     */
    private void shrinkPool() {
        PooledSession testSession = null;
        lock.lock();
        try {
            int targetSize = progressTracker.getTargetPoolSize();
            if (idleSessions.size() > targetSize) {
                LOG.trace("Shrinking pool to size {} from {}", targetSize, idleSessions.size());
                testSession = idleSessions.removeLast();
            }
        } finally {
            lock.unlock();
        }

        if (testSession != null) {
            testSession.closeSession();
        }
    }

    /**
     * Can run twice, as the tracker's stop action and from close; the isShutdown check limits
     * shutdown and logging to the first call. Cleared idle sessions stay in openSessions, so close
     * still closes them.
     */
    private void shutdownPool() {
        lock.lock();
        try {
            idleSessions.clear();
            notEmpty.signalAll();
            if (!executor.isShutdown()) {
                LOG.trace("Shutting down session pool");
                executor.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        shutdownPool();

        // no more tasks will be enqueued after this point
        awaitExecutorTermination();

        // no new sessions can be opened after this point
        Collection<PooledSession> testSessionsToClose = snapshotOpenSessions();

        // Iterates a copy taken under the lock, because closing a session removes it from
        // openSessions through unregisterSession.
        testSessionsToClose.forEach(PooledSession::closeSession);

        awaitSessionsClosed();
    }

    private void awaitExecutorTermination() {
        try {
            boolean terminated = executor.awaitTermination(30, TimeUnit.SECONDS);
            if (!terminated) {
                LOG.error("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotOpenSessions() {
        lock.lock();
        try {
            return new ArrayList<>(openSessions.values());
        } finally {
            lock.unlock();
        }
    }

    private void awaitSessionsClosed() {
        lock.lock();
        try {
            // Loops until every session has passed finishClose; an interrupt restores the flag and
            // returns with sessions possibly still open.
            while (!openSessions.isEmpty()) {
                sessionsClosed.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Session on one executor with a state machine: opening moves OPENING to OPEN, ERRORED or
     * ABORTED; a partition run can turn OPEN into ERRORED or ABORTED; closeSession moves any state
     * but CLOSED to CLOSING; finishClose sets CLOSED.
     */
    private class PooledSession implements PartitionRunner {
        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        /**
         * Every partition run in this session is added here and nothing in this class removes it,
         * so this collection is what gets completed or rescheduled on close and what
         * getConcurrency counts.
         */
        private final Collection<TestPartition> executingPartitions = new ConcurrentLinkedQueue<>();
        private final Session sessionDescriptor;
        private final TestExecutor testExecutor;
        private final CompletableFuture<Boolean> openFuture;
        /**
         * Ensures incomplete partitions are requeued once, although both a run outcome and the
         * close status can ask for it.
         */
        private final AtomicBoolean rescheduled = new AtomicBoolean(false);

        private PooledSession(Session descriptor, TestExecutor testExecutor) {
            sessionDescriptor = descriptor;
            this.testExecutor = testExecutor;
            this.openFuture = openConnection();
        }

        private CompletableFuture<Boolean> openConnection() {
            LOG.trace("Opening: {}", sessionDescriptor);
            sessionListener.onSessionStart(SessionEvent.of(clock.instant(), sessionDescriptor));
            JvmOutputListener outputListener = event -> sessionListener.onMessage(event, sessionDescriptor);
            return testExecutor.startSession(sessionDescriptor.getSessionId(), outputListener);
        }

        void handleOpenResult() {
            openFuture.handle((opened, failure) -> {
                SessionState newState;
                if (failure != null) {
                    newState = SessionState.ERRORED;
                } else if (!opened) {
                    newState = SessionState.ABORTED;
                } else {
                    newState = SessionState.OPEN;
                }

                // The compare-and-set fails if closeSession already moved the state on, so a
                // session closed while still opening is neither announced as opened nor offered.
                if (state.compareAndSet(SessionState.OPENING, newState)) {
                    if (newState == SessionState.OPEN) {
                        // don't notify listener in case of ERRORED or ABORTED state
                        sessionListener.onSessionOpened(SessionEvent.of(clock.instant(), sessionDescriptor));
                    }
                    // offer the session to the pool, which closes it if it cannot be reused
                    addIdleSession(this);
                }
                if (failure != null) {
                    progressTracker.recordFailure(failure);
                }
                return null;
            });
        }

        @Override
        public CompletableFuture<?> runPartition(TestPartition partition, ExecutionContextListener listener) {
            progressTracker.onPartitionStarted(partition);
            executingPartitions.add(partition);

            LOG.trace("Executing partition {} in {}", partition.partitionNumber(), sessionDescriptor);
            // handle turns a failed run into a normal null result; the failure or incomplete
            // outcome is kept in the state, so the later offerSession closes this session through
            // cannotBeReused.
            return testExecutor.executePartition(sessionDescriptor.getSessionId(), partition, listener)
                    .handle((outcome, failure) -> {
                        if (failure != null) {
                            state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                            progressTracker.recordFailure(failure);
                        } else if (outcome == TestExecutor.Outcome.INCOMPLETE) {
                            state.compareAndSet(SessionState.OPEN, SessionState.ABORTED);
                            // Requeued right away instead of waiting for the close; the
                            // rescheduled flag keeps finishClose from doing it again.
                            rescheduleIncompletePartitions();
                        }
                        return null;
                    });
        }

        /**
         * Idempotent. The getAndUpdate lets only the first concurrent caller proceed past the
         * CLOSING check.
         */
        void closeSession() {
            SessionState previousState = state.getAndUpdate(
                s -> s == SessionState.CLOSED ? s : SessionState.CLOSING);
            if (previousState == SessionState.CLOSING || previousState == SessionState.CLOSED) {
                return;
            }

            // Close work waits for the open attempt to finish, whether it succeeded or not;
            // previousState is the state before CLOSING and decides the close status.
            openFuture.whenComplete((opened, __) -> {
                try {
                    LOG.trace("Closing: {}", sessionDescriptor);
                    sessionListener.onSessionClosing(SessionEvent.of(clock.instant(), sessionDescriptor));
                    testExecutor.executeWithOutput(outputHandler)
                            .whenComplete((closed, failure) -> finishClose(previousState, closed, failure));
                } catch (RejectedExecutionException ignore) {
                    // executor service shutdown concurrently
                    finishClose(previousState, false, null /* we don't know if everything went fine */);
                }
            });
        }

        /**
         * Runs once per session after CLOSING. ERROR records the failure, INCOMPLETE requeues
         * partitions, and COMPLETE marks them done and either triggers reacquisition or returns
         * the executor to the queue createSessions reads, so a new session opens on it.
         */
        private void finishClose(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            state.set(SessionState.CLOSED);
            // Unregistered before the listener and follow-up calls, so close is released even if
            // they throw.
            unregisterSession(this);

            SessionResult.Status status = computeCloseStatus(previousState, closed, failure);

            sessionListener.onSessionStatus(SessionResult.of(
                    clock.instant(),
                    sessionDescriptor,
                    status
            ));

            if (status == SessionResult.Status.ERROR) {
                LOG.trace("Closed with failure: {}", sessionDescriptor, failure);
                if (failure != null) {
                    progressTracker.recordFailure(failure);
                }
            } else if (status == SessionResult.Status.INCOMPLETE) {
                LOG.trace("Closed aborted session: {}", sessionDescriptor);
                rescheduleIncompletePartitions();
            } else {
                LOG.trace("Closed successfully: {}", sessionDescriptor);
                progressTracker.onPartitionsCompleted(executingPartitions);
                if (testExecutor.isReacquisitionPending()) {
                    testExecutor.getReacquisitionTrigger().triggerReacquisition();
                } else {
                    executorQueue.offer(testExecutor);
                }
                shrinkPool();
            }
        }

        /**
         * ERRORED or any failure gives ERROR; otherwise ABORTED or closed false gives INCOMPLETE;
         * otherwise COMPLETE. Previous OPEN, closed true and no failure gives COMPLETE; the
         * rejected-execution path (closed false) gives INCOMPLETE unless the session had ERRORED.
         */
        private SessionResult.Status computeCloseStatus(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            if (previousState == SessionState.ERRORED || failure != null) {
                return SessionResult.Status.ERROR;
            } else if (previousState == SessionState.ABORTED || !Objects.requireNonNull(closed)) {
                return SessionResult.Status.INCOMPLETE;
            } else {
                return SessionResult.Status.COMPLETE;
            }
        }

        private void rescheduleIncompletePartitions() {
            // Asks for at least one reacquisition: 3 partitions ask for 3, and an aborted open
            // with no partitions still asks for 1.
            if (rescheduled.compareAndSet(false, true)) {
                LOG.trace("Rescheduling incomplete partitions (count: {}): {}", executingPartitions.size(), sessionDescriptor);
                progressTracker.onPartitionsRescheduled(executingPartitions);
                partitionQueue.offer(executingPartitions);
                executorQueue.triggerReacquisitions(Math.max(executingPartitions.size(), 1));
            }
        }

        boolean cannotBeReused() {
            return state.get() != SessionState.OPEN || testExecutor.isReacquisitionPending();
        }

        @Override
        public int getConcurrency() {
            // Sums test counts over all partitions run so far in this session; fitsInSession adds
            // the next partition's count to this.
            return executingPartitions.stream()
                    .mapToInt(TestPartition::testCount)
                    .sum();
        }
    }

    enum SessionState {
        OPENING,
        OPEN,
        ERRORED,
        ABORTED,
        CLOSING,
        CLOSED
    }
}
