/*
 * Hands idle test executors from the code that offers them to threads that take them, under one
 * lock with a not-empty condition. An offered executor is queued while fewer than the tracker's
 * capacity are waiting. Beyond that, only its type and reacquisition listener are kept, and
 * triggerReacquisitions later fires a given number of those. Once the progress tracker reports
 * done, offers are no longer queued and take returns empty.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ReacquisitionListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutorDescriptor.ExecutorType;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public final class ExecutorQueue {
    private static final Logger LOG = LoggerFactory.getLogger(ExecutorQueue.class);
    /**
     * Guards both queues; notEmpty is signalled when an executor is queued and on abort.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    @GuardedBy("lock")
    private final Queue<TestExecutor> pending;
    @GuardedBy("lock")
    private final Queue<PendingReacquisition> reacquisitions;
    private final ProgressTracker progressTracker;

    /**
     * Registers the abort handler before sizing the queues, and keeps the tracker that
     * registration returns.
     */
    public ExecutorQueue(ProgressTracker progressTracker) {
        // Abort clears both queues and wakes all waiting takers so take() can return empty.
        this.progressTracker = progressTracker.registerAbortHandler(this::onAbort);
        int partitions = progressTracker.getCapacity();
        this.pending = new ArrayDeque<>(partitions);
        // Entries are ordered by the natural order of ExecutorType, so polls return the lowest
        // type first, whatever the order they were offered in.
        this.reacquisitions = new PriorityQueue<>(partitions, Comparator.comparing(PendingReacquisition::getExecutorType));
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            LOG.trace("Offered: {}", testExecutor.getDescriptor());
            if (progressTracker.isDone()) {
                LOG.trace("Releasing (done): {}", testExecutor.getDescriptor());
                testExecutor.getReacquisitionListener();
            } else if (pending.size() >= progressTracker.getCapacity()) {
                LOG.trace("Releasing (saturated): {}", testExecutor.getDescriptor());
                reacquisitions.add(PendingReacquisition.of(testExecutor.getDescriptor().getType(), testExecutor.getReacquisitionListener()));
            } else {
                LOG.trace("Enqueuing: {}", testExecutor.getDescriptor());
                pending.add(testExecutor);
                // Wakes a single taker because exactly one executor was added.
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    private void onAbort() {
        lock.lock();
        try {
            pending.clear();
            reacquisitions.clear();
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            // The loop absorbs spurious wakeups and re-checks both conditions after every signal.
            while (pending.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // Done is checked again after waking, so a finished run returns empty even if
            // executors are still queued. Otherwise the loop guarantees pending is non-empty, so
            // remove cannot throw.
            if (!progressTracker.isDone()) {
                TestExecutor head = pending.remove();
                LOG.trace("Taken: {}", head.getDescriptor());
                return Optional.of(head);
            } else {
                return Optional.empty();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fires up to amount stored listeners in type order and removes each one it fires. It stops
     * early when none remain, and zero or a negative amount fires nothing.
     */
    void triggerReacquisitions(int amount) {
        lock.lock();
        try {
            for(; amount > 0; --amount) {
                ReacquisitionListener token = reacquisitions.poll();
                if (token == null) {
                    break;
                }
                LOG.trace("Triggering reacquisition");
                token.triggerReacquisition();
            }
        } finally {
            lock.unlock();
        }
    }

    @Value.Immutable
    interface PendingReacquisition extends ReacquisitionListener {

        static PendingReacquisition of(ExecutorType executorType, ReacquisitionListener token) {
            return TypedReacquisitionTokenValue.create(executorType, token);
        }

        ExecutorType getExecutorType();

        ReacquisitionListener getToken();

        /**
         * Delegates to the wrapped token, so a queued entry can be fired directly as a listener.
         */
        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }
}
