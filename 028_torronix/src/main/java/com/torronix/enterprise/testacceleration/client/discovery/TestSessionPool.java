/*
 * Keeps a pool of test sessions opened on executors supplied by an ExecutorCallback, lends idle
 * sessions through acquire and takes them back through release. A background task started in the
 * constructor pulls executors until none remain or it is interrupted. It registers a session for
 * each executor and, when that session's opening future settles, offers it to the idle deque,
 * which keeps only OPEN sessions. One ReentrantLock guards the idle deque and the id map.
 * sessionAvailable wakes waiting acquirers and allSessionsClosed wakes close(). Sessions ending
 * INCOMPLETE requeue their partitions and ask for more executors; abort, registered with the
 * progress tracker, and close() empty the pool.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.common.concurrent.ExecutorServices;
import com.torronix.enterprise.common.concurrent.Throwables;
import com.torronix.enterprise.common.format.DurationFormatter;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor.ReusedSession;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testacceleration.client.execution.TimeoutException;
import com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.model.TestSession;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.ExecutorMessageListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionConstants;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestSessionPool implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TestSessionPool.class);

    /**
     * Guards idleSessions and sessionsById; both conditions belong to this lock, so awaiting on
     * them requires holding it.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition sessionAvailable = lock.newCondition();
    private final Condition allSessionsClosed = lock.newCondition();
    /**
     * Runs only the createSessions loop; shutdownNow in abort interrupts it.
     */
    private final ExecutorService executor = ExecutorServices.newExecutor("TestSessionPool");

    private final PartitionQueue partitionQueue;
    private final ExecutorCallback executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputHandler outputHandler;
    private final SessionListener sessionListener;
    private final Clock clock;

    /**
     * Sessions ready to lend. acquire takes from the front and returnSession appends at the back.
     * shrinkPool removes from the back, so the session just returned is the one dropped.
     */
    private final Deque<PooledSession> idleSessions;
    /**
     * Holds every session from registration until onClosed, whether idle, lent or closing; close()
     * waits for it to empty.
     */
    private final Map<SessionConstants, PooledSession> sessionsById = new HashMap<>();
    private final DiscoverySessionIdGenerator sessionIdGenerator;

    TestSessionPool(
            PartitionQueue testPartitionQueue,
            ExecutorCallback testExecutorQueue,
            ProgressTracker progressTracker,
            OutputHandler outputHandler,
            DiscoverySessionIdGenerator sessionIdGenerator,
            SessionListener sessionListener,
            Clock clock) {

        this.partitionQueue = testPartitionQueue;
        this.progressTracker = progressTracker.onAbort(this::abort);
        this.outputHandler = outputHandler;
        this.sessionIdGenerator = sessionIdGenerator;
        this.sessionListener = sessionListener;
        this.clock = clock;
        this.executorQueue = testExecutorQueue;
        this.idleSessions = new ArrayDeque<>(progressTracker.getPoolSize());

        // Sessions are created on the pool's own thread, so the constructor returns without
        // waiting for executors.
        executor.submit(() -> createSessions(testExecutorQueue, progressTracker));
    }

    /**
     * An interrupt or an empty Optional ends the loop. A failure building one session is reported
     * to the tracker, and the loop moves on to the next executor.
     */
    private void createSessions(ExecutorCallback testExecutorQueue, ProgressTracker progressTracker) {
        while (true) {
            Optional<TestExecutor> testExecutor;
            try {
                testExecutor = testExecutorQueue.nextExecutor();
            } catch (InterruptedException e) {
                break;
            }

            if (testExecutor.isPresent()) {
                try {
                    PooledSession session = new PooledSession(testExecutor.get());
                    // Registering before handleOpened matters because an opening that settles at
                    // once can close the session right away. unregisterSession would then find no
                    // entry and log an error.
                    registerSession(session);
                    session.handleOpened();
                } catch (Exception e) {
                    progressTracker.fail(e);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Blocks while no session is idle, waiting up to waitTimeout per round. After a timeout it may
     * log the local fallback and, if there are no local executors, fails the tracker, then waits
     * again. It returns empty only once the tracker reports aborted.
     */
    Optional<PoolSession> acquire(
            Duration waitTimeout,
            ExecutorSubscription executorSubscription,
            Predicate<PoolSession> sessionPredicate)
            throws InterruptedException {

        lock.lock();
        PooledSession session;
        try {
            while (true) {
                if (idleSessions.isEmpty() && !progressTracker.isAborted()) {
                    // await releases the lock while waiting; a signal only means something
                    // changed, so the loop rechecks.
                    boolean signalled = sessionAvailable.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                    if (signalled) {
                        continue;
                    }

                    if (executorSubscription.fallBackToLocalExecutors()) {
                        LOGGER.info("No matching primary executors found, falling back to local executors.");
                    }

                    if (!executorSubscription.hasLocalExecutors()) {
                        TimeoutException exception = new TimeoutException(String.format(
                                "Wait timeout (%s) exceeded while waiting for test executors to report ready",
                                DurationFormatter.format(waitTimeout)));
                        progressTracker.fail(exception);
                    }
                    continue;
                }

                // Reached both when sessions are idle and when aborted; abort clears the deque, so
                // an aborted pool never lends.
                if (progressTracker.isAborted()) {
                    return Optional.empty();
                }

                session = idleSessions.removeFirst();

                // A session that fails this check is closed rather than put back, so each
                // rejection permanently removes one session from the pool.
                if (!session.testExecutor.isAvailable() && sessionPredicate.test(session)) {
                    break;
                } else {
                    session.close();
                    session = null;
                }
            }
        } finally {
            lock.unlock();
        }

        // session is non-null here because the loop exits with a session only through the break.
        LOGGER.trace("Taken: {}", session.testSession);
        return Optional.of(session);
    }

    void release(PoolSession session) {
        returnSession((PooledSession) session);
    }

    private void returnSession(PooledSession session) {
        LOGGER.trace("Offered: {}", session.testSession);
        lock.lock();
        try {
            // Aborted pools and sessions that are not OPEN (see isDiscardable) are closed instead
            // of pooled.
            if (!(progressTracker.isAborted() || session.isDiscardable())) {
                idleSessions.addLast(session);
                // Example: with pool size 2 and two sessions already idle, adding a third makes 3,
                // so shrinkPool closes this just-added session. Waiters are still signalled
                // because two sessions remain.
                shrinkPool();
                if (!idleSessions.isEmpty()) {
                    sessionAvailable.signalAll();
                }
            } else {
                session.close();
            }
        } finally {
            lock.unlock();
        }
    }

    private void registerSession(PooledSession session) {
        lock.lock();
        try {
            LOGGER.trace("Adding session to {}: {}", this, session.testSession);
            sessionsById.put(session.testSession.sessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    private void unregisterSession(PooledSession session) {
        lock.lock();
        try {
            LOGGER.trace("Removing session from {}: {}", this, session.testSession);
            PooledSession removed = sessionsById.remove(session.testSession.sessionId());
            // A miss means the session was already removed; it is logged, not thrown.
            if (removed == null) {
                LOGGER.error("Failed to remove session from {}: {}", this, session.testSession);
            }

            int remaining = sessionsById.size();
            LOGGER.trace("Remaining sessions in {}: {}", this, remaining);

            // Wakes awaitSessionsClosed once the last session has gone.
            if (remaining == 0) {
                allSessionsClosed.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Drops at most one idle session per call, the most recently added, when the deque exceeds the
     * tracker's current pool size. The lock is reentrant, so callers that already hold it, such as
     * returnSession, still hold it while close() runs.
     */
    private void shrinkPool() {
        PooledSession session = null;
        lock.lock();
        try {
            int size = progressTracker.getPoolSize();
            if (idleSessions.size() > size) {
                LOGGER.trace("Shrinking pool to size {} from {}", size, idleSessions.size());
                session = idleSessions.removeLast();
            }
        } finally {
            lock.unlock();
        }

        if (session != null) {
            session.close();
        }
    }

    /**
     * Idle sessions are only cleared here, not closed; they stay in sessionsById, where close()
     * finds them. signalAll wakes acquirers so they see the abort and return empty.
     */
    private void abort() {
        lock.lock();
        try {
            idleSessions.clear();
            sessionAvailable.signalAll();
            if (!executor.isShutdown()) {
                LOGGER.trace("Shutting down {}", this);
                executor.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Order matters: abort stops session creation, and waiting for the executor keeps
     * createSessions from registering a session after the snapshot. Every remaining session is
     * then closed, and the call blocks until each has unregistered in onClosed.
     */
    @Override
    public void close() {
        LOGGER.trace("Closing {}", this);

        abort();
        awaitExecutorTermination();
        snapshotSessions().forEach(PooledSession::close);
        awaitSessionsClosed();

        LOGGER.trace("Closed {}", this);
    }

    private void awaitExecutorTermination() {
        try {
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                LOGGER.error("Failed to terminate executor service within timeout");
            } else {
                LOGGER.trace("Successfully terminated executor service");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotSessions() {
        lock.lock();
        try {
            // A copy, so sessions can be closed without holding the lock while their onClosed
            // removes map entries.
            return new ArrayList<>(sessionsById.values());
        } finally {
            lock.unlock();
        }
    }

    private void awaitSessionsClosed() {
        lock.lock();
        try {
            while (!sessionsById.isEmpty()) {
                LOGGER.trace("Waiting for all sessions to close in {}", this);
                // After 30 seconds it warns once, then waits with no limit; an interrupt restores
                // the flag and stops waiting.
                boolean closed = allSessionsClosed.await(30, TimeUnit.SECONDS);
                if (!closed) {
                    LOGGER.warn("Still waiting for open sessions to close after 30s: {}",
                            sessionsById.keySet());
                    allSessionsClosed.await();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * OPENING moves to OPEN, ERRORED or ABORTED in handleOpened. OPEN can become ERRORED or
     * ABORTED in execute. Any state then goes to CLOSING in close and to CLOSED in onClosed.
     */
    enum SessionState {OPENING, OPEN, ERRORED, ABORTED, CLOSING, CLOSED}

    private class PooledSession implements PoolSession {

        /**
         * Atomic because opening, execution and close callbacks can run on other threads.
         */
        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        /**
         * Every partition run on this session; at close they are reported completed or requeued
         * together.
         */
        private final Collection<TestPartition> partitions = new ConcurrentLinkedQueue<>();
        private final TestExecutor testExecutor;
        private final TestSession testSession;
        private final CompletableFuture<Boolean> opening;
        /**
         * Both execute and onClosed can call reschedule, and this flag makes the partitions
         * requeue only once.
         */
        private final AtomicBoolean rescheduled = new AtomicBoolean(false);

        private PooledSession(TestExecutor testExecutor) {
            this.testExecutor = testExecutor;
            // A reused session supplies its own id and completion future instead of starting a new
            // session.
            Optional<ReusedSession> reusedSession = testExecutor.getReusedSession();
            this.testSession = createTestSession(testExecutor, reusedSession);
            this.opening = openSession(reusedSession);
        }

        private TestSession createTestSession(
                TestExecutor testExecutor,
                Optional<ReusedSession> reusedSession) {

            return TestSession.of(
                    reusedSession.map(ReusedSession::getSessionId)
                            .orElseGet(sessionIdGenerator::nextSessionId),
                    testExecutor.getExecutor());
        }

        private CompletableFuture<Boolean> openSession(
                Optional<ReusedSession> reusedSession) {

            LOGGER.trace("Opening: {}", testSession);
            sessionListener.onOpening(SessionEvent.of(clock.instant(), testSession));
            return reusedSession.map(ReusedSession::getCompletion)
                    .orElseGet(() -> {
                        ExecutorMessageListener callback = m -> sessionListener.onMessage(m, testSession);
                        return testExecutor.startSession(testSession.sessionId(), callback);
                    });
        }

        void handleOpened() {
            opening.handle((open, failure) -> {
                SessionState openState;
                if (failure != null) {
                    openState = isErrorFailure(failure) ? SessionState.ERRORED : SessionState.ABORTED;
                } else if (!open) {
                    openState = SessionState.ABORTED;
                } else {
                    openState = SessionState.OPEN;
                }

                // The swap only happens from OPENING, so a session that close() already moved on
                // is not offered back. Offering a non-OPEN session makes returnSession close it.
                if (state.compareAndSet(SessionState.OPENING, openState)) {
                    if (openState == SessionState.OPEN) {
                        sessionListener.onOpened(SessionEvent.of(clock.instant(), testSession));
                    }
                    returnSession(this);
                }

                // ERRORED fails the tracker even when the swap above lost to close().
                if (openState == SessionState.ERRORED) {
                    progressTracker.fail(failure);
                }

                return null;
            });
        }

        @Override
        public CompletableFuture<?> execute(
                TestPartition partition,
                ExecutionEventListener listener) {

            progressTracker.onPartitionStarted(partition);
            partitions.add(partition);
            LOGGER.trace("Executing partition {} in {}", partition.id(), testSession);

            // The returned future absorbs failures: an error marks the session ERRORED and fails
            // the tracker, and INCOMPLETE marks it ABORTED and requeues. Both transitions apply
            // only from OPEN.
            return testExecutor.execute(testSession.sessionId(), partition, listener)
                    .handle((result, failure) -> {
                        if (failure != null) {
                            state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                            progressTracker.fail(failure);
                        } else if (result == TestExecutor.CompletionState.INCOMPLETE) {
                            state.compareAndSet(SessionState.OPEN, SessionState.ABORTED);
                            reschedule();
                        }
                        return null;
                    });
        }

        void close() {
            // The state before closing decides the result status; a second caller that sees
            // CLOSING or CLOSED returns at once.
            SessionState closeState = state.getAndUpdate(
                s -> s == SessionState.CLOSED ? s : SessionState.CLOSING);
            if (closeState == SessionState.CLOSING || closeState == SessionState.CLOSED) {
                return;
            }

            // Closing waits for opening to settle, successfully or not, before asking the executor
            // to close. A rejected submission is treated as not closed.
            opening.whenComplete((open, failure) -> {
                try {
                    LOGGER.trace("Closing: {}", testSession);
                    sessionListener.onClosing(SessionEvent.of(clock.instant(), testSession));
                    testExecutor.submitRequest(outputHandler)
                            .whenComplete((closed, error) -> onClosed(closeState, closed, error));
                } catch (RejectedExecutionException e) {
                    onClosed(closeState, false, null);
                }
            });
        }

        private void onClosed(
                SessionState closeState,
                @Nullable Boolean closed,
                @Nullable Throwable closeFailure) {

            // Marked CLOSED before unregistering, so close() waiting in awaitSessionsClosed sees
            // the final state.
            state.set(SessionState.CLOSED);
            unregisterSession(this);

            SessionResult.Status status = closeStatus(closeState, closed, closeFailure);
            sessionListener.onClosed(SessionResult.of(clock.instant(), testSession, status));

            if (status == SessionResult.Status.ERROR) {
                LOGGER.trace("Closed with failure: {}", testSession, closeFailure);
                if (closeFailure != null) {
                    progressTracker.fail(closeFailure);
                }
            } else if (status == SessionResult.Status.INCOMPLETE) {
                LOGGER.trace("Closed aborted session: {}", testSession);
                reschedule();
            } else {
                LOGGER.trace("Closed successfully: {}", testSession);
                // Only a COMPLETE close reports the partitions as completed and returns the
                // executor to the queue when isAvailable is false.
                progressTracker.onPartitionsCompleted(partitions);
                if (testExecutor.isAvailable()) {
                    testExecutor.getReacquisitionListener();
                } else {
                    executorQueue.offer(testExecutor);
                }

                shrinkPool();
            }
        }

        /**
         * Examples: OPEN, true, no failure gives COMPLETE. OPEN with closed false or null gives
         * INCOMPLETE. ABORTED with closed true gives INCOMPLETE. ERRORED, or a failure counted by
         * isErrorFailure, gives ERROR.
         */
        private SessionResult.Status closeStatus(
                SessionState closeState,
                @Nullable Boolean closed,
                @Nullable Throwable closeFailure) {

            if (closeState == SessionState.ERRORED || isErrorFailure(closeFailure)) {
                return SessionResult.Status.ERROR;
            } else if (closeState == SessionState.ABORTED || !Boolean.TRUE.equals(closed)) {
                return SessionResult.Status.INCOMPLETE;
            } else {
                return SessionResult.Status.COMPLETE;
            }
        }

        // Cancellations after the run was aborted are not treated as errors.
        private boolean isErrorFailure(@Nullable Throwable closeFailure) {
            return closeFailure != null && (!Throwables.isCancellation(closeFailure) || !progressTracker.isAborted());
        }

        private void reschedule() {
            if (rescheduled.compareAndSet(false, true)) {
                LOGGER.trace("Rescheduling incomplete partitions (count: {}): {}", partitions.size(), testSession);
                progressTracker.onPartitionsRescheduled(partitions);
                partitionQueue.requeue(partitions);
                // Asks for one executor per requeued partition, at least one; for example, 3
                // partitions request 3.
                executorQueue.requestExecutors(Math.max(partitions.size(), 1));
            }
        }

        /**
         * A session is unfit for reuse unless it is OPEN and its executor's isAvailable returns
         * false.
         */
        boolean isDiscardable() {
            return state.get() != SessionState.OPEN || testExecutor.isAvailable();
        }

        @Override
        public int testCount() {
            // Total tests across every partition executed on this session.
            return partitions.stream()
                    .mapToInt(TestPartition::testCount)
                    .sum();
        }

        @Override
        public boolean isRemote() {
            return testExecutor.getExecutor().type() == ExecutorDescriptor.Type.REMOTE;
        }

        @Override
        public long partitionCount() {
            return partitions.size();
        }
    }
}
