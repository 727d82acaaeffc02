/*
 * Bounded, thread-safe pool of idle test executors shared between offering and taking threads.
 * While fewer executors are idle than the tracker's executor count, offered ones are queued and
 * one waiting taker is woken. Beyond that count they are released and their reacquisition tokens
 * are kept, to be fired later through triggerReacquisitions. Once the tracker completes, reset
 * drops both queues and wakes all takers, take returns empty, and anything offered afterwards is
 * released at once.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testacceleration.client.session.ExecutorInfo;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TestExecutorQueue {

    private static final Logger logger = LoggerFactory.getLogger(TestExecutorQueue.class);

    /**
     * Reacquisition token tagged with the executor's type, which gives the pending reacquisitions
     * their ordering; triggering delegates to the wrapped token.
     */
    @Value.Immutable
    interface ExecutorReacquisition extends TestExecutor.ReacquisitionToken {

        static ExecutorReacquisition create(ExecutorInfo.Type executorType, TestExecutor.ReacquisitionToken token) {
            return ImmutableExecutorReacquisition.of(executorType, token);
        }

        ExecutorInfo.Type getExecutorType();

        TestExecutor.ReacquisitionToken getToken();

        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }

    private final Lock lock = new ReentrantLock();
    private final Condition available = lock.newCondition();

    private final Queue<TestExecutor> availableExecutors;
    private final Queue<ExecutorReacquisition> reacquisitionQueue;

    private final ProgressTracker progressTracker;

    public TestExecutorQueue(ProgressTracker progressTracker) {
        this.progressTracker = progressTracker.onCompletion(this::reset);

        int capacity = progressTracker.getExecutorCount();
        this.availableExecutors = new ArrayDeque<>(capacity);
        // Tokens leave in the natural order of their executor type, so triggerReacquisitions fires
        // the lowest-ordered type first.
        this.reacquisitionQueue = new PriorityQueue<>(
            capacity,
            Comparator.comparing(ExecutorReacquisition::getExecutorType)
        );
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            logger.trace("Offered: {}", testExecutor.getInfo());

            if (progressTracker.isDone()) {
                logger.trace("Releasing (done): {}", testExecutor.getInfo());
                testExecutor.release();
            } else if (availableExecutors.size() >= progressTracker.getExecutorCount()) {
                // queue is full: release and remember the executor for later reacquisition
                logger.trace("Releasing (saturated): {}", testExecutor.getInfo());
                // The executor's type is stored with the token that release returns, and it serves
                // as the ordering key for the priority queue.
                reacquisitionQueue.add(
                    ExecutorReacquisition.create(testExecutor.getInfo().getType(), testExecutor.release())
                );
            } else {
                logger.trace("Enqueuing: {}", testExecutor.getInfo());
                availableExecutors.add(testExecutor);
                // Only one executor was added, so waking a single taker is enough.
                available.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Signals every waiter.
     */
    private void reset() {
        lock.lock();
        try {
            availableExecutors.clear();
            reacquisitionQueue.clear();

            // in case anyone is waiting
            available.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            // Re-checked in a loop because a woken taker may find the executor already taken by
            // another thread, or may wake spuriously.
            while (availableExecutors.isEmpty() && !progressTracker.isDone()) {
                available.await();
            }

            if (progressTracker.isDone()) {
                return Optional.empty();
            }

            TestExecutor taken = availableExecutors.remove();
            logger.trace("Taken: {}", taken.getInfo());
            return Optional.of(taken);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fires at most amount pending reacquisitions and stops early when none remain; zero or a
     * negative amount does nothing. For example, amount 3 with two tokens pending fires both and
     * leaves the queue empty. Polled tokens are removed, so each is fired once from this queue.
     */
    void triggerReacquisitions(int amount) {
        lock.lock();
        try {
            while (amount > 0) {
                TestExecutor.ReacquisitionToken reacquisition = reacquisitionQueue.poll();
                if (reacquisition == null) {
                    break;
                }

                logger.trace("Triggering reacquisition");
                reacquisition.triggerReacquisition();
                amount--;
            }
        } finally {
            lock.unlock();
        }
    }

}
