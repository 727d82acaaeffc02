/*
 * Keeps a pool of open test sessions on test executors and hands them out for running partitions.
 * A background task takes executors from the executor queue, wraps each in a PooledSession,
 * records it in sessionsById and starts opening it. Once opening settles, the session is offered
 * into availableSessions; take hands sessions out in arrival order and offer puts them back.
 * Closing runs asynchronously through closeAsync and onClosed, which untrack the session and then
 * report a failure, requeue its partitions or return the executor to the queue. The lock guards
 * both collections, notEmpty wakes take callers, allClosed wakes close, and completion of the
 * progress tracker triggers shutdown.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.common.concurrent.ExecutorServiceFactory;
import com.torronix.enterprise.common.concurrent.Failures;
import com.torronix.enterprise.common.time.DurationFormatter;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.PartitionListener;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testacceleration.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testacceleration.client.model.ExecutorInfo;
import com.torronix.enterprise.testacceleration.client.model.SessionInfo;
import com.torronix.enterprise.testacceleration.client.output.OutputFragmentStore;
import com.torronix.enterprise.testdistribution.launcher.OutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.nullability.Nullable;

import java.io.Serializable;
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
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public class SessionPool implements AutoCloseable {

    private static final Logger logger = LoggerFactory.getLogger(SessionPool.class);

    private final Lock lock = new ReentrantLock();
    /**
     * Signalled when a session enters the pool and on shutdown, waking take callers.
     */
    private final Condition notEmpty = lock.newCondition();
    /**
     * Signalled when sessionsById becomes empty; close waits on it.
     */
    private final Condition allClosed = lock.newCondition();

    /**
     * Runs the pollExecutors task; shutdownNow interrupts it to end the polling.
     */
    private final ExecutorService executor = ExecutorServiceFactory.create("TestSessionPool");

    private final TestPartitionQueue partitionQueue;
    private final TestExecutorQueue executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputFragmentStore outputHandler;

    private final TestSessionListener sessionListener;
    private final Clock clock;

    /**
     * Idle open sessions: take removes from the front, offer appends at the back, and shrinkPool
     * trims from the back.
     */
    @GuardedBy("lock")
    private final Deque<PooledSession> availableSessions;

    /**
     * Every session created and not yet closed, whether opening, idle or in use; close uses it to
     * find the sessions to close and waits for it to empty.
     */
    @GuardedBy("lock")
    private final Map<SessionId, PooledSession> sessionsById = new HashMap<>();

    private final SessionIdProvider sessionIdProvider;

    SessionPool(
            TestPartitionQueue testPartitionQueue,
            TestExecutorQueue testExecutorQueue,
            ProgressTracker progressTracker,
            OutputFragmentStore outputHandler,
            SessionIdProvider sessionIdProvider,
            TestSessionListener sessionListener,
            Clock clock
    ) {
        this.partitionQueue = testPartitionQueue;
        this.executorQueue = testExecutorQueue;
        // The stored tracker is the one returned with shutdown registered as its completion
        // listener. The capacity hint and pollExecutors below use the tracker that was passed in.
        this.progressTracker = progressTracker.withCompletionListener((ProgressTracker.CompletionListener & Serializable) this::shutdown);
        this.outputHandler = outputHandler;
        this.sessionIdProvider = sessionIdProvider;
        this.sessionListener = sessionListener;
        this.clock = clock;
        this.availableSessions = new ArrayDeque<>(progressTracker.getMaxConcurrency());

        // Polling starts only in the last constructor step, after every field is assigned.
        this.executor.submit((Runnable & Serializable) () -> pollExecutors(testExecutorQueue, progressTracker));
    }

    private void pollExecutors(TestExecutorQueue testExecutorQueue, ProgressTracker progressTracker) {
        try {
            Optional<TestExecutor> optional;
            // Loops until the queue yields empty. A failure creating or opening one session is
            // reported, and polling goes on with the next executor.
            while ((optional = testExecutorQueue.take()).isPresent()) {
                try {
                    PooledSession session = new PooledSession(optional.get());
                    // Tracking comes before onOpened because the open result may be handled at
                    // once and the session closed, and the untrack step logs an error if the id is
                    // not recorded.
                    trackSession(session);
                    session.onOpened();
                } catch (Exception e) {
                    progressTracker.onFailure(e);
                }
            }
        } catch (InterruptedException ignored) {
            // interrupted when the pool shuts down
        }
    }

    /**
     * Blocks until a session that passes the predicate is available, or returns empty once the
     * tracker is done. Each wait lasts up to waitTimeout. On a timeout it first tries to switch
     * the subscription to local executors; if local fallback is still off, it reports a
     * TimeoutExceededException to the tracker. The loop then re-checks rather than returning.
     */
    Optional<TestSession> take(Duration waitTimeout, ExecutorSubscription executorSubscription, Predicate<TestSession> sessionPredicate) throws InterruptedException {
        lock.lock();
        try {
            // keep waiting until a usable session is available or all work is done
            while (true) {
                if (availableSessions.isEmpty() && !progressTracker.isDone()) {
                    // await releases the lock while waiting, and a false result means the timeout
                    // passed without a signal; the loop also covers spurious wakeups.
                    if (!notEmpty.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS)) {
                        if (executorSubscription.enableLocalFallback()) {
                            logger.info("No matching primary executors found, falling back to local executors.");
                        }

                        if (!executorSubscription.isLocalFallbackEnabled()) {
                            TimeoutExceededException e = new TimeoutExceededException(String.format("Wait timeout (%s) exceeded while waiting for test executors to report ready", DurationFormatter.format(waitTimeout)));
                            progressTracker.onFailure(e);
                        }
                    }
                    continue;
                }

                // Checked after the wait, so a pool that still holds sessions returns empty once
                // all work is done.
                if (progressTracker.isDone()) {
                    return Optional.empty();
                }

                // Sessions whose executor was asked to stop, or that fail the predicate, are
                // closed rather than put back. For example, with [A, B] where A fails, A is closed
                // and the next pass returns B.
                PooledSession session = availableSessions.removeFirst();
                if (session.testExecutor.isStopRequested() || !sessionPredicate.test(session)) {
                    session.closeAsync();
                    session = null;
                }
                if (session != null) {
                    logger.trace("Taken: {}", session.session);
                    return Optional.of(session);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Accepts only sessions that this pool handed out; any other TestSession fails the cast.
     */
    void offer(TestSession session) {
        offer((PooledSession) session);
    }

    private void offer(PooledSession session) {
        logger.trace("Offered: {}", session.session);
        lock.lock();
        try {
            // Receives both freshly opened sessions and sessions returned after use. A finished
            // tracker, or a session that is not OPEN or whose executor should stop, leads to a
            // close, and the close drives untracking and outcome reporting.
            if (progressTracker.isDone() || session.isUnusable()) {
                session.closeAsync();
            } else {
                availableSessions.addLast(session);
                // Appending before trimming means an over-full pool closes the session just added:
                // with a limit of 2 and [A, B], offering C gives [A, B, C], and C is closed.
                shrinkPool();
                // shrinkPool may have removed the only entry, so waiters are woken only if
                // something is left.
                if (!availableSessions.isEmpty()) {
                    notEmpty.signalAll();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void trackSession(PooledSession session) {
        lock.lock();
        try {
            logger.trace("Adding session to {}: {}", this, session.session);
            sessionsById.put(session.session.getSessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    private void untrackSession(PooledSession session) {
        lock.lock();
        try {
            logger.trace("Removing session from {}: {}", this, session.session);
            PooledSession previous = sessionsById.remove(session.session.getSessionId());
            // A missing entry means the session was never tracked or was untracked twice; it is
            // logged, and the size check still runs.
            if (previous == null) {
                logger.error("Failed to remove session from {}: {}", this, session.session);
            }
            int size = sessionsById.size();
            logger.trace("Remaining sessions in {}: {}", this, size);
            if (size == 0) {
                allClosed.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes at most one session per call, from the back. The close runs after this method's own
     * unlock, but a caller such as offer still holds the reentrant lock at that point.
     */
    private void shrinkPool() {
        PooledSession toClose = null;
        lock.lock();
        try {
            int maxSize = progressTracker.getMaxConcurrency();
            if (availableSessions.size() > maxSize) {
                logger.trace("Shrinking pool to size {} from {}", maxSize, availableSessions.size());
                toClose = availableSessions.removeLast();
            }
        } finally {
            lock.unlock();
        }
        if (toClose != null) {
            toClose.closeAsync();
        }
    }

    private void shutdown() {
        lock.lock();
        try {
            // Drops only the idle references; the sessions stay in sessionsById, so close can
            // still close them.
            availableSessions.clear();
            notEmpty.signalAll();
            // Reached both from the tracker's completion and from close; this check skips a second
            // shutdownNow.
            if (!executor.isShutdown()) {
                logger.trace("Shutting down {}", this);
                executor.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        logger.trace("Closing {}", this);
        // Order matters: the polling task is stopped and awaited first, so no new session is
        // tracked after the snapshot. Every tracked session is then closed before waiting for the
        // map to empty.
        shutdown();
        awaitExecutorTermination();
        // Iterates a copy because onClosed removes entries from sessionsById, possibly while this
        // loop runs.
        snapshotSessions().forEach((Consumer<PooledSession> & Serializable) PooledSession::closeAsync);
        awaitSessionsClosed();
        logger.trace("Closed {}", this);
    }

    private void awaitExecutorTermination() {
        try {
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                logger.error("Failed to terminate executor service within timeout");
            } else {
                logger.trace("Successfully terminated executor service");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotSessions() {
        lock.lock();
        try {
            return new ArrayList<>(sessionsById.values());
        } finally {
            lock.unlock();
        }
    }

    private void awaitSessionsClosed() {
        lock.lock();
        try {
            while (!sessionsById.isEmpty()) {
                logger.trace("Waiting for all sessions to close in {}", this);
                // After 30 seconds without the map emptying, logs the ids still open and then
                // waits with no limit; the loop re-checks after every wakeup.
                if (!allClosed.await(30, TimeUnit.SECONDS)) {
                    logger.warn("Still waiting for open sessions to close after 30s: {}", sessionsById.keySet());
                    allClosed.await();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A session bound to one executor, moving from OPENING to OPEN, ABORTED or ERRORED, and later
     * to CLOSING and CLOSED. The open, execute and close callbacks may run on other threads, so
     * they change state through compare-and-set or getAndUpdate, and onClosed sets CLOSED last.
     */
    private class PooledSession implements TestSession {
        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        /**
         * Every partition run in this session; entries are never removed, and they feed
         * completion, rescheduling, weight and count.
         */
        private final Collection<TestPartition> partitions = new ConcurrentLinkedQueue<>();
        private final TestExecutor testExecutor;
        private final SessionInfo session;
        private final CompletableFuture<Boolean> openFuture;
        /**
         * Set once the partitions have been requeued.
         */
        private final AtomicBoolean rescheduled = new AtomicBoolean(false);

        private PooledSession(TestExecutor testExecutor) {
            this.testExecutor = testExecutor;
            // A reusable session supplies both the id and the open future. Otherwise a new id is
            // issued and the executor opens a fresh session, with its output forwarded to the
            // listener.
            Optional<TestExecutor.ReusableSession> reusedSession = testExecutor.getReusableSession();
            this.session = createSession(testExecutor, reusedSession);
            this.openFuture = open(reusedSession);
        }

        private SessionInfo createSession(TestExecutor testExecutor, Optional<TestExecutor.ReusableSession> reusedSession) {
            SessionId id = reusedSession.map((Function<TestExecutor.ReusableSession, SessionId> & Serializable) TestExecutor.ReusableSession::getSessionId).orElseGet((Supplier<SessionId> & Serializable) sessionIdProvider::newSessionId);
            return SessionInfo.of(id, testExecutor.getInfo());
        }

        private CompletableFuture<Boolean> open(Optional<TestExecutor.ReusableSession> reusedSession) {
            logger.trace("Opening: {}", session);
            sessionListener.sessionOpening(SessionEvent.of(clock.instant(), session));
            return reusedSession.map((Function<TestExecutor.ReusableSession, CompletableFuture<Boolean>> & Serializable) TestExecutor.ReusableSession::opened).orElseGet((Supplier<CompletableFuture<Boolean>> & Serializable) () -> {
                OutputListener outputListener = (OutputListener & Serializable) output -> sessionListener.outputReceived(output, session);
                return testExecutor.openSession(session.getSessionId(), outputListener);
            });
        }

        /**
         * Runs once the open future settles: a failure gives ERRORED when fatal and ABORTED
         * otherwise, a false result gives ABORTED, and true gives OPEN.
         */
        void onOpened() {
            openFuture.handle((BiFunction<Boolean, Throwable, Object> & Serializable) (b, e) -> {
                SessionState newState;
                if (e != null) {
                    newState = isFatal(e) ? SessionState.ERRORED : SessionState.ABORTED;
                } else if (!b) {
                    newState = SessionState.ABORTED;
                } else {
                    newState = SessionState.OPEN;
                }
                // Only a session still OPENING moves on, so nothing is offered if closeAsync
                // already set CLOSING. ABORTED and ERRORED sessions are offered too, and offer
                // closes them as unusable.
                if (state.compareAndSet(SessionState.OPENING, newState)) {
                    if (newState == SessionState.OPEN) {
                        sessionListener.sessionOpened(SessionEvent.of(clock.instant(), session));
                    }
                    offer(this);
                }
                // The failure is reported even when the compare-and-set lost.
                if (newState == SessionState.ERRORED) {
                    progressTracker.onFailure(e);
                }
                return null;
            });
        }

        @Override
        public CompletableFuture<?> execute(TestPartition partition, PartitionListener listener) {
            // The partition is recorded before execution starts, so it is requeued if the session
            // later ends incomplete.
            progressTracker.partitionStarted(partition);
            partitions.add(partition);
            logger.trace("Executing partition {} in {}", partition.getId(), session);
            // handle absorbs the failure: unless the handler itself throws, the returned future
            // completes normally with null, and errors reach the tracker through onFailure.
            return testExecutor.execute(session.getSessionId(), partition, listener).handle((BiFunction<TestExecutor.PartitionResult, Throwable, Object> & Serializable) (partitionResult, e) -> {
                if (e != null) {
                    state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                    progressTracker.onFailure(e);
                } else {
                    // An incomplete partition marks the session ABORTED and requeues all its
                    // partitions at once, without waiting for the close.
                    if (partitionResult == TestExecutor.PartitionResult.INCOMPLETE) {
                        state.compareAndSet(SessionState.OPEN, SessionState.ABORTED);
                        rescheduleIncomplete();
                    }
                }
                return null;
            });
        }

        void closeAsync() {
            if (state.get() == SessionState.CLOSED) {
                return;
            }
            // getAndUpdate makes the second concurrent caller see CLOSING and return, so closeSession
            // runs once, and leaves a CLOSED state as it is. The previous state decides the close
            // outcome.
            SessionState previousState = state.getAndUpdate(
                (UnaryOperator<SessionState> & Serializable) s -> s == SessionState.CLOSED ? s : SessionState.CLOSING);
            if (previousState == SessionState.CLOSING || previousState == SessionState.CLOSED) {
                // already triggered an asynchronous close attempt, or the close completed after
                // the first check
                return;
            }

            // Waits for opening to settle either way, so closeSession never runs before the open
            // attempt is done.
            openFuture.whenComplete((BiConsumer<Boolean, Throwable> & Serializable) (b, e) -> {
                // If closeSession is rejected, the session counts as closed=false with no failure;
                // from OPEN that yields INCOMPLETE, and its partitions are requeued.
                try {
                    logger.trace("Closing: {}", this.session);
                    sessionListener.sessionClosing(SessionEvent.of(clock.instant(), this.session));
                    testExecutor.closeSession(outputHandler).whenComplete((BiConsumer<Boolean, Throwable> & Serializable) (b2, e2) -> onClosed(previousState, b2, e2));
                } catch (RejectedExecutionException ignored) {
                    // the executor no longer accepts tasks
                    onClosed(previousState, false, null);
                }
            });
        }

        private void onClosed(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            // Set unconditionally, so any later closeAsync returns at its first check.
            state.set(SessionState.CLOSED);
            untrackSession(this);

            SessionClosedEvent.Outcome closeOutcome = closeOutcome(previousState, closed, failure);

            sessionListener.sessionClosed(SessionClosedEvent.of(clock.instant(), session, closeOutcome));

            // A session that was already ERRORED may arrive here with no failure, because that
            // error was reported when the state changed.
            if (closeOutcome == SessionClosedEvent.Outcome.ERROR) {
                logger.trace("Closed with failure: {}", session, failure);
                if (failure != null) {
                    progressTracker.onFailure(failure);
                }
            } else if (closeOutcome == SessionClosedEvent.Outcome.INCOMPLETE) {
                logger.trace("Closed aborted session: {}", session);
                rescheduleIncomplete();
            } else {
                logger.trace("Closed successfully: {}", session);
                // Only a COMPLETE close marks the partitions done and returns the executor for
                // reuse, or stops it if a stop was requested.
                progressTracker.partitionsCompleted(partitions);
                if (testExecutor.isStopRequested()) {
                    testExecutor.stop();
                } else {
                    executorQueue.offer(testExecutor);
                }
                // Trims the idle pool back to the tracker's maximum concurrency.
                shrinkPool();
            }
        }

        /**
         * Examples: previous OPEN, closed true and no failure give COMPLETE; previous OPEN, closed
         * false and no failure give INCOMPLETE; previous OPEN with a non-cancellation failure
         * gives ERROR; previous ABORTED with closed true gives INCOMPLETE. When failure is null,
         * closed must be non-null, or requireNonNull throws.
         */
        private SessionClosedEvent.Outcome closeOutcome(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            if (previousState == SessionState.ERRORED || isFatal(failure)) {
                return SessionClosedEvent.Outcome.ERROR;
            } else if (previousState == SessionState.ABORTED || (failure == null && !Objects.requireNonNull(closed))) {
                return SessionClosedEvent.Outcome.INCOMPLETE;
            }
            return SessionClosedEvent.Outcome.COMPLETE;
        }

        private boolean isFatal(@Nullable Throwable failure) {
            // a cancellation only counts as fatal while work is still in progress
            return failure != null &&
                    (!Failures.isCancellation(failure) ||
                            !progressTracker.isDone());
        }

        private void rescheduleIncomplete() {
            // only reschedule once
            if (rescheduled.compareAndSet(false, true)) {
                logger.trace("Rescheduling incomplete partitions (count: {}): {}", partitions.size(), session);
                progressTracker.partitionsRescheduled(partitions);
                partitionQueue.requeue(partitions);
                // Asks for one executor per requeued partition and at least one: 3 partitions
                // request 3, and an empty session requests 1.
                executorQueue.requestExecutors(Math.max(partitions.size(), 1));
            }
        }

        boolean isUnusable() {
            return state.get() != SessionState.OPEN || testExecutor.isStopRequested();
        }

        @Override
        public int getWeight() {
            // Sums weights over every partition this session has run, since partitions are never
            // removed.
            return partitions.stream().mapToInt((ToIntFunction<TestPartition> & Serializable) TestPartition::getWeight).sum();
        }

        @Override
        public boolean isRemote() {
            return testExecutor.getInfo().getLocation() == ExecutorInfo.Location.REMOTE;
        }

        @Override
        public long getPartitionCount() {
            return partitions.size();
        }

    }

    /**
     * Transitions: onOpened moves OPENING to OPEN, ABORTED or ERRORED; execute moves OPEN to
     * ERRORED or ABORTED; closeAsync moves any state but CLOSED to CLOSING; and onClosed sets
     * CLOSED.
     */
    enum SessionState {
        OPENING,
        OPEN,
        ERRORED,
        ABORTED,
        CLOSING,
        CLOSED
    }

}
