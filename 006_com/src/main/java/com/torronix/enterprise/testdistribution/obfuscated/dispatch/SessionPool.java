/*
 * Keeps a pool of idle test sessions, one per test executor, and hands them to callers that run
 * partitions. A single background thread takes executors from the ExecutorQueue and wraps each in
 * a PooledSession that starts opening; once opening settles, the session is offered to the idle
 * deque. acquire blocks on the lock's condition until an idle, local, matching session is there.
 * Each session tracks its own state atomically and, on close, either returns its executor,
 * reschedules its partitions or reports a failure. sessionsById holds every live session, idle or
 * busy, so close can shut them all and wait until each has unregistered.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.client.executor.FallbackExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.Handle;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.exception.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.formatting.DurationFormatter;
import com.torronix.enterprise.testdistribution.obfuscated.jvmoutput.JvmOutputListener;
import com.torronix.nullability.Nullable;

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
import java.util.concurrent.Executors;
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
public class SessionPool implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(SessionPool.class);
    /**
     * One lock guards both the idle deque and the id map. sessionsAvailable wakes acquire when
     * sessions are offered or the pool shuts down, and poolDrained wakes awaitEmpty when the last
     * session unregisters.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition sessionsAvailable = lock.newCondition();
    private final Condition poolDrained = lock.newCondition();

    /**
     * Runs runWorkers for the pool's lifetime. shutdownNow interrupts it, so a blocked take ends
     * the loop.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final PartitionQueue partitionQueue;
    private final ExecutorQueue executorQueue;
    private final ProgressTracker progressTracker;
    private final OutputHandler outputHandler;
    private final SessionListener sessionListener;
    private final Clock clock;

    @GuardedBy("lock")
    private final Deque<PooledSession> sessions;
    @GuardedBy("lock")
    private final Map<SessionId, PooledSession> sessionsById = new HashMap<>();

    private final SessionIdGenerator sessionIds = new SessionIdGenerator();

    SessionPool(
        PartitionQueue testPartitionQueue,
        ExecutorQueue testExecutorQueue,
        ProgressTracker progressTracker,
        OutputHandler outputHandler,
        SessionListener sessionListener,
        Clock clock
    ) {
        this.partitionQueue = testPartitionQueue;
        this.executorQueue = testExecutorQueue;
        // The field keeps the tracker returned by withSessionCloser, which is handed shutdownPool
        // so the tracker can stop the pool.
        this.progressTracker = progressTracker.withSessionCloser(this::shutdownPool);
        this.outputHandler = outputHandler;
        this.sessionListener = sessionListener;
        this.clock = clock;
        // This sets only the initial capacity: the deque can grow past the target, and shrinkPool
        // trims it back.
        this.sessions = new ArrayDeque<>(progressTracker.targetPoolSize());
        // Submitted last, after every field is set, because the worker reaches those fields
        // through register and PooledSession.
        worker.submit(() -> {
            runWorkers(testExecutorQueue, progressTracker);
        });
    }

    /**
     * Loops until take yields an empty Optional or the thread is interrupted. A failure for one
     * executor is reported, and the loop moves on to the next.
     */
    private void runWorkers(ExecutorQueue testExecutorQueue, ProgressTracker progressTracker) {
        try {
            Optional<TestExecutor> executor;
            while ((executor = testExecutorQueue.take()).isPresent()) {
                try {
                    TestExecutor testExecutor = executor.get();

                    PooledSession session = new PooledSession(testExecutor);
                    // Registering before monitorOpening matters. If opening has already completed,
                    // monitorOpening can offer, close and unregister the session on this thread,
                    // and a register after that would leave a closed session in the map that
                    // awaitEmpty would wait on forever.
                    register(session);
                    session.monitorOpening();
                } catch (Exception e) {
                    progressTracker.reportFailure(e);
                }
            }
        } catch (InterruptedException ignore) {}
    }

    /**
     * Blocks until an idle local session passes sessionPredicate and returns it, or returns empty
     * once the tracker is aborted. Each wait lasts waitTimeout; for example, 30 seconds gives
     * 30000 ms. After a wait that times out, it tries to activate the fallback executors and, if
     * the fallback is not busy, reports a TimeoutExceededException, then waits again.
     */
    Optional<TestSession> acquire(
        Duration waitTimeout,
        FallbackExecutor executorSubscription,
        Predicate<TestSession> sessionPredicate
    ) throws InterruptedException {
        lock.lock();
        try {
            while (true) {
                if (sessions.isEmpty() && !progressTracker.isAborted()) {
                    boolean successful = sessionsAvailable.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);

                    if (!successful) {
                        boolean fallbackSubscriptionActivated = executorSubscription.activate();
                        if (fallbackSubscriptionActivated) {
                            log.info("No matching primary executors found, falling back to local executors.");
                        }

                        if (!executorSubscription.isBusy()) {
                            Exception e = new TimeoutExceededException(
                                String.format("Wait timeout (%s) exceeded while waiting for test executors to report ready",
                                    DurationFormatter.format(waitTimeout))
                            );
                            progressTracker.reportFailure(e);
                        }
                    }
                    // Whether the wait timed out or was signalled, the loop re-checks the deque
                    // and the abort flag from the top.
                    continue;
                }

                if (progressTracker.isAborted()) {
                    return Optional.empty();
                } else {
                    PooledSession session = sessions.removeFirst();

                    // A session on a remote executor, or one the predicate rejects, is closed
                    // instead of put back, so no other caller is offered it. The loop then takes
                    // the next one.
                    if (session.executor.isRemote() || !sessionPredicate.test(session)) {
                        session.close();
                        session = null;
                    }

                    if (session == null) {
                        // try again
                    } else {
                        log.trace("Taken: {}", session.session);
                        return Optional.of(session);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    void offer(TestSession session) {
        offerSession((PooledSession) session);
    }

    /**
     * Only a session in OPEN state on a local executor goes back to the tail of the deque, and
     * only while the tracker is not aborted. Anything else is closed here, including sessions that
     * errored or aborted while opening.
     */
    private void offerSession(PooledSession session) {
        log.trace("Offered: {}", session.session);

        lock.lock();
        try {
            if (!progressTracker.isAborted() && !session.isUnavailable()) {
                sessions.addLast(session);

                // Adding may push the deque past targetPoolSize; shrinkPool then closes the
                // session at the tail, which is the one just added.
                shrinkPool();
                // Signals only when a session actually remains, so waiters are not woken for a
                // session that shrinkPool just removed.
                if (!sessions.isEmpty()) {
                    sessionsAvailable.signalAll();
                }
            } else {
                session.close();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * sessionsById holds each session from creation until onClosed, whether it is idle, busy or
     * closing. The deque, by contrast, holds only idle sessions.
     */
    private void register(PooledSession session) {
        lock.lock();
        try {
            sessionsById.put(session.session.getSessionId(), session);
        } finally {
            lock.unlock();
        }
    }

    private void unregister(PooledSession session) {
        lock.lock();
        try {
            sessionsById.remove(session.session.getSessionId());
            // An empty map is the condition awaitEmpty waits for in close.
            if (sessionsById.isEmpty()) {
                poolDrained.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes at most one session per call, from the tail; for example, with a target of 2 and 3
     * idle sessions it closes one and leaves 2. The close runs after this method's own hold on the
     * lock is released, though a caller such as offerSession may still hold it.
     */
    private void shrinkPool() {
        PooledSession testSession = null;

        lock.lock();
        try {
            int targetSize = progressTracker.targetPoolSize();
            if (sessions.size() > targetSize) {
                log.trace("Shrinking pool to size {} from {}", targetSize, sessions.size());
                testSession = sessions.removeLast();
            }
        } finally {
            lock.unlock();
        }

        if (testSession != null) {
            testSession.close();
        }
    }

    /**
     * Clears the idle deque without closing those sessions; they stay in sessionsById, and close()
     * shuts them. signalAll wakes acquire so it re-checks the abort flag, and shutdownNow
     * interrupts the worker so its take loop ends.
     */
    private void shutdownPool() {
        lock.lock();
        try {
            sessions.clear();
            sessionsAvailable.signalAll();

            if (!worker.isShutdown()) {
                log.trace("Shutting down session pool");
                worker.shutdownNow();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The order matters. First stop the worker and wait for it, so no session is registered after
     * the snapshot. Then close every tracked session. Last, block until each one has reached
     * onClosed and unregistered.
     */
    @Override
    public void close() {
        shutdownPool();
        awaitTermination();

        Collection<PooledSession> testSessionsToClose = snapshotSessions();
        testSessionsToClose.forEach(PooledSession::close);

        awaitEmpty();
    }

    private void awaitTermination() {
        try {
            // Waits at most 30 seconds. On timeout it only logs, and closing continues.
            boolean terminated = worker.awaitTermination(30, TimeUnit.SECONDS);
            if (!terminated) {
                log.error("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException ignore) {
            // Restores the interrupt flag so callers can still see it; close then goes on without
            // the full wait.
            Thread.currentThread().interrupt();
        }
    }

    private Collection<PooledSession> snapshotSessions() {
        lock.lock();
        try {
            // Copied under the lock because closing a session unregisters it, which changes the
            // map while the copy is being iterated.
            return new ArrayList<>(sessionsById.values());
        } finally {
            lock.unlock();
        }
    }

    private void awaitEmpty() {
        lock.lock();
        try {
            // There is no timeout. This returns only when every session's close callback has run,
            // or when the thread is interrupted.
            while (!sessionsById.isEmpty()) {
                poolDrained.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A session starts in OPENING. monitorOpening moves it to OPEN, ERRORED or ABORTED, execute
     * can move OPEN to ERRORED or ABORTED, close moves any other state to CLOSING, and onClosed
     * sets CLOSED.
     */
    enum SessionState {
        OPENING,
        OPEN,
        ERRORED,
        ABORTED,
        CLOSING,
        CLOSED
    }

    /**
     * Wraps one executor and one session id. Its state changes through compare-and-set, so
     * callbacks on different threads agree on a single transition.
     */
    private class PooledSession implements TestSession {

        private final AtomicReference<SessionState> state = new AtomicReference<>(SessionState.OPENING);
        /**
         * Holds every partition run on this session, so completion or rescheduling covers all of
         * them. It is a concurrent queue because partitions are added in execute and read from
         * completion callbacks.
         */
        private final Collection<TestPartition> partitions = new ConcurrentLinkedQueue<>();
        private final TestExecutor executor;
        private final TestSessionDescriptor session;
        private final CompletableFuture<Boolean> openFuture;
        /**
         * Ensures partitions are rescheduled at most once, even though both execute and onClosed
         * can trigger it.
         */
        private final AtomicBoolean rescheduled = new AtomicBoolean(false);

        private PooledSession(TestExecutor testExecutor) {
            this.executor = testExecutor;
            // If the executor already has a handle, its session id and completion future are
            // reused instead of submitting a new session.
            Optional<Handle> reusedSession = testExecutor.findHandle();
            // session must be set before openSession, which reads it and captures it in the output
            // listener.
            this.session = createSession(testExecutor, reusedSession);
            this.openFuture = openSession(reusedSession);
        }

        private TestSessionDescriptor createSession(TestExecutor executor, Optional<Handle> reusedSession) {
            SessionId sessionId = reusedSession.map(Handle::getSessionId)
                .orElseGet(sessionIds::nextSessionId);

            return TestSessionDescriptor.of(sessionId, executor.getDescriptor());
        }

        private CompletableFuture<Boolean> openSession(Optional<Handle> reusedSession) {
            log.trace("Opening: {}", session);

            // onSessionOpening fires before the session is submitted, so listeners see it ahead of
            // any output for the session.
            sessionListener.onSessionOpening(
                SessionEvent.of(clock.instant(), session));

            return reusedSession
                .map(Handle::getCompletion)
                .orElseGet(() -> {
                    JvmOutputListener outputListener = event -> sessionListener.onMessage(event, session);
                    return executor.submit(session.getSessionId(), outputListener);
                });
        }

        void monitorOpening() {
            // Maps the opening outcome: an exception gives ERRORED, false gives ABORTED, and true
            // gives OPEN. The compare-and-set from OPENING fails if close has already moved the
            // state to CLOSING, so a session being closed is neither announced as opened nor
            // offered. Errored and aborted sessions are still offered, and offerSession closes
            // them. A failure is reported even when the transition lost.
            openFuture.handle((opened, failure) -> {
                SessionState newState;
                if (failure != null) {
                    newState = SessionState.ERRORED;
                } else if (!opened) {
                    newState = SessionState.ABORTED;
                } else {
                    newState = SessionState.OPEN;
                }

                if (state.compareAndSet(SessionState.OPENING, newState)) {
                    if (newState == SessionState.OPEN) {
                        sessionListener.onSessionOpened(
                            SessionEvent.of(clock.instant(), session));
                    }

                    offerSession(this);
                }

                if (failure != null && shouldReportFailure(failure)) {
                    progressTracker.reportFailure(failure);
                }

                return null;
            });
        }

        @Override
        public CompletableFuture<?> execute(TestPartition partition, ExecutionMessageListener listener) {
            // The partition is recorded before it runs, so a later reschedule includes it. The
            // returned future completes with null whether or not the run failed, because failures
            // go to the tracker here. Only an OPEN session changes state, so a session that is
            // already closing keeps the state close recorded.
            progressTracker.partitionStarted(partition);
            partitions.add(partition);

            log.trace("Executing partition {} in {}", partition.getPartitionNumber(), session);
            return executor.runPartition(session.getSessionId(), partition, listener)
                .handle((outcome, failure) -> {
                    if (failure != null) {
                        state.compareAndSet(SessionState.OPEN, SessionState.ERRORED);
                        progressTracker.reportFailure(failure);
                    } else if (outcome == TestExecutor.Outcome.INCOMPLETE) {
                        state.compareAndSet(SessionState.OPEN, SessionState.ABORTED);
                        // An INCOMPLETE outcome requeues every recorded partition right away,
                        // without waiting for the session to close.
                        rescheduleIncomplete();
                    }
                    return null;
                });
        }

        /**
         * Idempotent: getAndUpdate moves any state except CLOSED to CLOSING and returns the old
         * one, so only the first caller goes on. The old state is kept for resolveCloseStatus; for
         * example, a session that was ABORTED cannot close as COMPLETE.
         */
        void close() {
            if (state.get() == SessionState.CLOSED) {
                return;
            }

            SessionState previousState = state.getAndUpdate(
                s -> s == SessionState.CLOSED ? s : SessionState.CLOSING);
            if (previousState == SessionState.CLOSING || previousState == SessionState.CLOSED) {
                return;
            }

            // Closing waits for opening to settle, successfully or not, so the executor is never
            // dispatched while its session is still starting.
            openFuture.whenComplete((opened, __) -> {
                try {
                    log.trace("Closing: {}", session);
                    sessionListener.onSessionClosing(
                        SessionEvent.of(clock.instant(), session));

                    executor.dispatch(outputHandler)
                        .whenComplete((closed, failure) -> onClosed(previousState, closed, failure));
                } catch (RejectedExecutionException ignore) {
                    onClosed(previousState, false, null);
                }
            });
        }

        /**
         * The session is marked CLOSED and unregistered before its status is resolved and
         * announced. ERROR reports the failure if there is one, and INCOMPLETE reschedules the
         * partitions. COMPLETE marks the partitions completed and hands the executor back: a
         * remote one is released, while a local one returns to the executor queue, where the
         * worker wraps it in a new session.
         */
        private void onClosed(SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure) {
            state.set(SessionState.CLOSED);
            unregister(this);

            SessionEndEvent.CloseStatus status = resolveCloseStatus(previousState, closed, failure);
            sessionListener.onSessionClosed(
                SessionEndEvent.of(clock.instant(), session, status));

            if (status == SessionEndEvent.CloseStatus.ERROR) {
                log.trace("Closed with failure: {}", session, failure);

                if (failure != null) {
                    progressTracker.reportFailure(failure);
                }
            } else if (status == SessionEndEvent.CloseStatus.INCOMPLETE) {
                log.trace("Closed aborted session: {}", session);
                rescheduleIncomplete();
            } else {
                log.trace("Closed successfully: {}", session);
                progressTracker.partitionsCompleted(partitions);

                if (executor.isRemote()) {
                    executor.release();
                } else {
                    executorQueue.offer(executor);
                }

                shrinkPool();
            }
        }

        /**
         * For example, previous state OPEN with closed true and no failure gives COMPLETE, and
         * ABORTED with closed true gives INCOMPLETE. A transient failure while the tracker is
         * aborted is not an error; with closed null, it gives INCOMPLETE.
         */
        private SessionEndEvent.CloseStatus resolveCloseStatus(
            SessionState previousState, @Nullable Boolean closed, @Nullable Throwable failure
        ) {
            // ERROR wins over everything; a null closed flag counts as not closed.
            if (previousState == SessionState.ERRORED || (failure != null && shouldReportFailure(failure))) {
                return SessionEndEvent.CloseStatus.ERROR;
            } else if (previousState != SessionState.ABORTED && Boolean.TRUE.equals(closed)) {
                return SessionEndEvent.CloseStatus.COMPLETE;
            } else {
                return SessionEndEvent.CloseStatus.INCOMPLETE;
            }
        }

        /**
         * Suppresses only a transient failure that arrives after the tracker aborted. A
         * non-transient failure is always reported, and a transient one is reported while the run
         * is still going.
         */
        private boolean shouldReportFailure(Throwable failure) {
            return !ExceptionUnwrapper.isTransient(failure) || !progressTracker.isAborted();
        }

        /**
         * Hands every recorded partition back to the partition queue and asks for that many
         * executor reacquisitions, at least one: 3 partitions ask for 3, and none asks for 1.
         */
        private void rescheduleIncomplete() {
            if (rescheduled.compareAndSet(false, true)) {
                log.trace("Rescheduling incomplete partitions (count: {}): {}", partitions.size(), session);
                progressTracker.partitionsRescheduled(partitions);
                partitionQueue.offer(partitions);
                executorQueue.triggerReacquisitions(Math.max(partitions.size(), 1));
            }
        }

        /**
         * Remote executors count as unavailable in every state, so their sessions are never put
         * back in the idle deque.
         */
        boolean isUnavailable() {
            return state.get() != SessionState.OPEN || executor.isRemote();
        }

        @Override
        public int weight() {
            // Sums the test counts of all partitions run on this session; for example, partitions
            // of 4 and 6 tests give 10.
            return partitions.stream().mapToInt(TestPartition::getTestCount).sum();
        }
    }

    @ThreadSafe
    static class SessionIdGenerator {

        @GuardedBy("this")
        private SessionId nextSessionId = SessionId.DISCOVERY_SESSION_ID.next();

        synchronized SessionId nextSessionId() {
            SessionId result = nextSessionId;
            nextSessionId = nextSessionId.next();
            return result;
        }
    }
}
