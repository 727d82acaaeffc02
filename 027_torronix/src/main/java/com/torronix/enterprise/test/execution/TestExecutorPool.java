/*
 * Keeps the pool of ready executors that the scheduler and the completion callbacks share, with
 * every operation guarded by one reentrant lock. remainingPartitions limits how many executors are
 * kept: an executor beyond that count is released, and its reacquisition token is stored. An
 * incomplete outcome raises the count and triggers one stored token. The first failure is recorded
 * and later distinct failures are added as suppressed; a failure releases idle executors, drops
 * the tokens, and makes every taker return empty.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.distribution.execution.executor.DurationFormat;
import com.torronix.enterprise.executor.Executor;
import com.torronix.enterprise.distribution.execution.executor.ExecutorTimeoutException;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ArrayUtils;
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

public final class TestExecutorPool {
    private final Lock lock = new ReentrantLock();
    private final Condition available = lock.newCondition();

    private final Queue<Executor> executors;
    private final Queue<Executor.Reacquirable> pendingReacquisitions;
    /**
     * Partitions still needing an executor: decremented on each take and incremented when a
     * partition comes back incomplete.
     */
    private int remainingPartitions;
    @Nullable
    private Throwable failure;

    public TestExecutorPool(int partitions) {
        this.remainingPartitions = partitions;
        this.executors = new ArrayDeque<>(partitions);
        this.pendingReacquisitions = new ArrayDeque<>(partitions);
    }

    void onExecutorOutcome(Executor executor, Executor.CompletionStatus outcome) {
        lock.lock();
        try {
            if (outcome == Executor.CompletionStatus.COMPLETE) {
                returnExecutor(executor);
            } else {
                // The partition needs another executor, so the count rises and one released
                // executor is reacquired; the executor that reported INCOMPLETE is not put back in
                // the pool.
                remainingPartitions++;
                reacquireNext();
            }
        } finally {
            lock.unlock();
        }
    }

    void returnExecutor(Executor testExecutor) {
        lock.lock();
        try {
            if (failure != null) {
                // After a failure, returned executors are released and no token is kept.
                testExecutor.release();
            } else if (remainingPartitions <= executors.size()) {
                // more executors than remaining partitions: release it, but remember how to get it back
                testExecutor.release().ifPresent(pendingReacquisitions::add);
            } else {
                // For example, with 3 partitions remaining and 1 idle executor the executor is
                // kept; with 1 remaining and 1 idle it would have been released above.
                executors.add(testExecutor);
                available.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    void fail(Throwable executionFailure) {
        lock.lock();
        try {
            // Idle executors are released and pending tokens are dropped, so no executor is
            // reacquired after a failure.
            executors.forEach(Executor::release);
            executors.clear();
            pendingReacquisitions.clear();
            if (failure == null) {
                failure = executionFailure;
            } else if (failure != executionFailure && !ArrayUtils.contains(failure.getSuppressed(), executionFailure)) {
                failure.addSuppressed(executionFailure);
            }
            // Wakes every waiting taker so each sees the failure and returns empty instead of waiting
            // out the timeout.
            available.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<Executor> takeExecutor(Duration waitTimeout, Supplier<Boolean> shouldRetryOnTimeoutExceeded) throws InterruptedException {
        lock.lock();
        try {
            // Taking an executor when no partitions remain is a caller error.
            if (remainingPartitions <= 0) {
                throw new IllegalStateException("Unexpected take for test executors");
            }
            while (executors.isEmpty() && failure == null) {
                // The loop checks again after every wake-up; on a timeout, if the supplier says
                // not to retry, fail() records the timeout under the reentrant lock, and the
                // failure then ends the loop.
                boolean successful = available.await(waitTimeout.toMillis(), TimeUnit.MILLISECONDS);
                if (!successful && !shouldRetryOnTimeoutExceeded.get()) {
                    fail(new ExecutorTimeoutException("Wait timeout (" + DurationFormat.format(waitTimeout) + ") exceeded " +
                        "while waiting for test executors to report ready"));
                }
            }
            if (failure != null) {
                return Optional.empty();
            } else {
                // The executor is removed and the count decremented under the same lock, keeping
                // the two in step.
                Executor head = executors.remove();
                remainingPartitions--;
                return Optional.of(head);
            }
        } finally {
            lock.unlock();
        }
    }

    Optional<Throwable> getFailure() {
        lock.lock();
        try {
            return Optional.ofNullable(failure);
        } finally {
            lock.unlock();
        }
    }

    private void reacquireNext() {
        // At most one token is triggered for each incomplete outcome; if no token is stored,
        // nothing happens.
        Executor.Reacquirable token = pendingReacquisitions.poll();
        if (token != null) {
            token.triggerReacquisition();
        }
    }
}
