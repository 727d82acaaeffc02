/*
 * Hands executor sessions to partition dispatch under one lock, bounding the queue by a permit
 * count that starts at the partition count. take blocks until a session is queued or a failure is
 * recorded, then consumes one permit. release either re-offers a session whose work completed, or
 * returns the permit and fires one stored reacquisition trigger. offer queues sessions only up to
 * the permit count and keeps just the triggers of surplus ones. After fail, nothing is queued or
 * handed out and every take returns empty.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.executor.DurationFormatter;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorOutcome;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ReacquisitionTrigger;
import com.torronix.enterprise.testdistribution.client.executor.TimeoutExceededException;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.ArrayUtils;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import static com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorOutcome.COMPLETE;

@ThreadSafe
public final class ExecutorPool {
    /**
     * The lock guards both queues, permits and failure; available is signalled when a session is
     * queued or a failure is set.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition available = lock.newCondition();

    @GuardedBy("lock")
    private final Queue<ExecutorSession> executors;
    @GuardedBy("lock")
    private final Queue<ReacquisitionTrigger> tokens;
    /**
     * Executors still wanted: take lowers it, an incomplete release raises it, and offer queues a
     * session only while the queue is shorter. With 3 permits and 4 offers, three sessions are
     * queued and the fourth keeps only its trigger.
     */
    @GuardedBy("lock")
    private int permits;
    /**
     * First failure recorded; later distinct failures are attached to it as suppressed, and once
     * set it is never cleared.
     */
    @Nullable
    @GuardedBy("lock")
    private Throwable failure;

    public ExecutorPool(int partitions) {
        this.permits = partitions;
        this.executors = new ArrayDeque<>(partitions);
        this.tokens = new ArrayDeque<>(partitions);
    }

    /**
     * A COMPLETE session goes back through offer with permits unchanged; any other outcome returns
     * the permit its take consumed and fires the oldest stored trigger. offer re-locks on the same
     * thread, which ReentrantLock allows.
     */
    void release(final ExecutorSession executor, final ExecutorOutcome outcome) {
        lock.lock();
        try {
            if (outcome == COMPLETE) {
                offer(executor);
            } else {
                permits++;
                reacquireNextToken();
            }
        } finally {
            lock.unlock();
        }
    }

    void offer(final ExecutorSession testExecutor) {
        lock.lock();
        try {
            if (failure != null) {
                // after a failure the executor is not queued
                testExecutor.getReacquisitionTrigger();
                return;
            }
            if (permits <= executors.size()) {
                // enough executors queued: only its reacquisition trigger is kept
                testExecutor.getReacquisitionTrigger().ifPresent(tokens::add);
                return;
            }
            executors.add(testExecutor);
            // signal wakes one waiting take, matching the one session added.
            available.signal();
        } finally {
            lock.unlock();
        }
    }

    void fail(final Throwable executionFailure) {
        lock.lock();
        try {
            // Queued executors are released (getReacquisitionTrigger gives them up) and dropped
            // with the triggers, so nothing is handed out after a failure.
            executors.forEach(ExecutorSession::getReacquisitionTrigger);
            executors.clear();
            tokens.clear();
            // Keeping the first failure as primary and skipping ones already suppressed means
            // repeated fail calls with the same exception are recorded once.
            if (failure == null) {
                failure = executionFailure;
            } else if (failure != executionFailure && !ArrayUtils.contains(failure.getSuppressed(), executionFailure)) {
                failure.addSuppressed(executionFailure);
            }
            // Wakes every waiting take so each sees the failure and returns empty.
            available.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<ExecutorSession> take(Duration waitTimeout, final Supplier<Boolean> shouldRetryOnTimeoutExceeded) throws InterruptedException {
        lock.lock();
        try {
            // Each take must be backed by a permit; taking with none left is treated as a caller
            // error.
            if (permits <= 0) {
                throw new IllegalStateException("Unexpected take for test executors");
            }
            // Looping covers spurious wakeups and another take winning the session. Each await
            // round lasts waitTimeout; a timed-out round ends the wait only when the supplier
            // returns false, after which fail records a TimeoutExceededException and the loop
            // exits on it.
            while (executors.isEmpty() && failure == null) {
                boolean successful = available.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                if (!successful && !shouldRetryOnTimeoutExceeded.get()) {
                    fail(new TimeoutExceededException(String.format("Wait timeout (%s) exceeded while waiting for test executors to report ready", DurationFormatter.format(waitTimeout))));
                }
            }
            // Checked before removing, so a recorded failure always yields empty even if a session
            // had been queued.
            if (failure != null) {
                return Optional.empty();
            }
            ExecutorSession head = executors.remove();
            permits--;
            return Optional.of(head);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Read under the lock so a failure set by another thread is seen.
     */
    Optional<Throwable> getFailure() {
        lock.lock();
        try {
            return Optional.ofNullable(failure);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs with the lock held from release; an empty token queue just means no surplus executor is
     * waiting.
     */
    private void reacquireNextToken() {
        ReacquisitionTrigger token = tokens.poll();
        if (token != null) {
            token.triggerReacquisition();
        }
    }
}
