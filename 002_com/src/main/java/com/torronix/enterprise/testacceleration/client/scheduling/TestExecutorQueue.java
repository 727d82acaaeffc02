/*
 * Pools idle executors for reuse and parks surplus ones. offer does one of three things: it
 * releases an executor, stores it in the pending queue for take, or releases it while keeping its
 * reacquisition token in the saturated queue. triggerReacquisitions later spends those tokens. All
 * queue access happens under one lock, and take blocks on its condition until an executor is
 * pending or the tracker reports done.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.model.ExecutorDescriptor;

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

/**
 * The queue holding {@link TestExecutor}s which are available to run another test partition.
 * Also has logic to trigger re-acquisition of executors when possible.
 */
@ThreadSafe
public final class TestExecutorQueue {

    private static final Logger log = LoggerFactory.getLogger(TestExecutorQueue.class);

    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    /**
     * Idle executors ready to be taken. offer adds to this queue only while its size is below the
     * required executor count.
     */
    @GuardedBy("lock")
    private final Queue<TestExecutor> pending;
    /**
     * Reacquisition tokens of executors released as surplus, polled in executor-type order.
     */
    @GuardedBy("lock")
    private final Queue<ReacquisitionRequest> saturated;

    private final ProgressTracker progressTracker;


    public TestExecutorQueue(ProgressTracker progressTracker) {
        this.progressTracker = progressTracker.withCancellationListener(this::onCancel);
        // Used as the initial capacity of both queues. PriorityQueue rejects a value below one, so
        // the tracker must report at least one required executor here.
        int capacity = progressTracker.getRequiredExecutorCount();
        this.pending = new ArrayDeque<>(capacity);
        this.saturated = new PriorityQueue<>(capacity, Comparator.comparing(ReacquisitionRequest::getExecutorType));
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            log.trace("Offered: {}", testExecutor.getDescriptor());
            // Checked first, so an executor offered after completion or cancellation is released
            // rather than queued.
            if (this.progressTracker.isDone()) {
                // already done, just release the executor
                log.trace("Releasing (done): {}", testExecutor.getDescriptor());
                testExecutor.release();
            } else if (this.pending.size() >= progressTracker.getRequiredExecutorCount()) {
                // we already have enough executors to run the workload,
                // release this executor and keep the reacquisition token
                log.trace("Releasing (saturated): {}", testExecutor.getDescriptor());
                // Example: with two required executors and two already pending, a third offered
                // executor is released and only its token is kept.
                this.saturated.add(ReacquisitionRequest.of(testExecutor.getDescriptor().getType(), testExecutor.release()));
            } else {
                // return this executor for re-use
                log.trace("Enqueuing: {}", testExecutor.getDescriptor());
                this.pending.add(testExecutor);
                // signal is enough here, because one added executor can satisfy only one taker.
                this.notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Empties both queues and wakes every taker, so each sees the tracker done and returns empty.
     */
    private void onCancel() {
        lock.lock();
        try {
            this.pending.clear();
            this.saturated.clear();
            // wake every waiting thread so that each sees the cancellation
            this.notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            while (pending.isEmpty() && !progressTracker.isDone()) {
                this.notEmpty.await();
            }
            // Once the tracker is done, take returns empty even when executors are pending.
            if (progressTracker.isDone()) {
                return Optional.empty();
            }
            TestExecutor taken = this.pending.remove();
            log.trace("Taken: {}", taken.getDescriptor());
            return Optional.of(taken);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Triggers up to amount stored tokens in type order and discards them. For example, an amount
     * of 3 with two tokens triggers both and returns; zero or a negative amount triggers none.
     */
    void triggerReacquisitions(int amount) {
        lock.lock();
        try {
            while (amount > 0) {
                ReacquisitionRequest token = this.saturated.poll();
                if (token == null) {
                    return;
                }
                log.trace("Triggering reacquisition");
                token.triggerReacquisition();
                amount--;
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * The reacquisition token of a released executor, tagged with the type of that executor.
     */
    @Value.Immutable
    interface ReacquisitionRequest extends TestExecutor.ReacquisitionToken {

        static ReacquisitionRequest of(ExecutorDescriptor.Type executorType, TestExecutor.ReacquisitionToken token) {
            return ImmutableReacquisition.of(executorType, token);
        }

        ExecutorDescriptor.Type getExecutorType();

        TestExecutor.ReacquisitionToken getToken();

        /**
         * Delegates to the wrapped token, so the type tag only affects ordering in the saturated
         * queue.
         */
        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }

}
