/*
 * Hands out test executors to the partition scheduler under one lock and keeps no more idle
 * executors than there are partitions still waiting for one. take blocks until an executor is
 * available or a failure is recorded, then counts one partition as served. release returns a
 * completed run's executor to the pool; for any other outcome it counts the partition as waiting
 * again and triggers one stored reacquisition. A failure is sticky: it suspends idle executors,
 * drops stored tokens and makes every later take return empty.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.DurationFormatter;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.WaitTimeoutException;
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

final public class TestExecutorQueue {
    private final Lock lock = new ReentrantLock();
    private final Condition executorAvailable = lock.newCondition();

    private final Queue<TestExecutor> availableExecutors;
    private final Queue<TestExecutor.ReacquisitionToken> reacquisitionTokens;

    /**
     * Partitions still waiting for an executor; take lowers it and a release with a non-complete
     * outcome raises it.
     */
    private int remainingPartitions;
    @Nullable
    private Throwable failure;

    public TestExecutorQueue(int partitions) {
        this.remainingPartitions = partitions;
        this.availableExecutors = new ArrayDeque<>(partitions);
        this.reacquisitionTokens = new ArrayDeque<>(partitions);
    }

    void release(TestExecutor executor, TestExecutor.Outcome outcome) {
        lock.lock();
        try {
            if (outcome == TestExecutor.Outcome.COMPLETE) {
                returnExecutor(executor);
            } else {
                remainingPartitions++;
                triggerNextReacquisition();
            }
        } finally {
            lock.unlock();
        }
    }

    void returnExecutor(TestExecutor testExecutor) {
        lock.lock();
        try {
            // After a failure no more work is handed out, so the executor is suspended instead of
            // being kept.
            if (failure != null) {
                testExecutor.suspend();
            } else {
                // More executors than remaining partitions should not be needed
                if (remainingPartitions <= availableExecutors.size()) {
                    testExecutor.suspend()
                        .ifPresent(reacquisitionTokens::add);
                } else {
                    availableExecutors.add(testExecutor);
                    executorAvailable.signal();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The first failure is kept and later ones are added to it as suppressed. Signalling wakes every
     * taker blocked in take so it can return empty.
     */
    void fail(Throwable executionFailure) {
        lock.lock();
        try {
            // Suspend and drop available executors, and drop pending reacquisition tokens
            availableExecutors.forEach(TestExecutor::suspend);
            availableExecutors.clear();
            reacquisitionTokens.clear();

            if (failure == null) {
                failure = executionFailure;
            } else {
                failure.addSuppressed(executionFailure);
            }
            executorAvailable.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take(Duration waitTimeout, Supplier<Boolean> shouldRetryOnTimeoutExceeded) throws InterruptedException {
        lock.lock();
        try {
            // A take made when no partition is waiting means the scheduler's and the queue's
            // counts disagree, so it is rejected at once.
            if (remainingPartitions <= 0) {
                throw new IllegalStateException("Unexpected take for test executors");
            }

            // Looping covers spurious wakeups and repeated timeouts. When a wait of waitTimeout
            // ends with nothing available and the supplier says not to retry, fail records a
            // WaitTimeoutException, which ends the loop and makes this take return empty. When the
            // supplier returns true, the wait starts over for another full timeout.
            while (availableExecutors.isEmpty() && failure == null) {
                boolean successful = executorAvailable.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                if (!successful && !shouldRetryOnTimeoutExceeded.get()) {
                    fail(new WaitTimeoutException("Wait timeout (" + DurationFormatter.format(waitTimeout) + ") exceeded while waiting for test executors to report ready"));
                }
            }

            if (failure != null) {
                return Optional.empty();
            }

            TestExecutor head = availableExecutors.remove();
            remainingPartitions--;
            return Optional.of(head);
        } finally {
            lock.unlock();
        }
    }

    /**
     * The failure is read under the lock so that one recorded on a callback thread is visible to
     * the caller.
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
     * Wakes at most one suspended executor, taking the oldest token first; when no token is stored
     * nothing happens.
     */
    private void triggerNextReacquisition() {
        TestExecutor.ReacquisitionToken token = reacquisitionTokens.poll();
        if (token != null) {
            token.triggerReacquisition();
        }
    }
}
