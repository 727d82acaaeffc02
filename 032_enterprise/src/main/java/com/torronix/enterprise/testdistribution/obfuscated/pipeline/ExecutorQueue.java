/*
 * Hands offered test executors to a consumer that blocks in take, and keeps no more pending
 * executors than the tracker's partition count. Executors beyond that are not queued: their tokens
 * are parked in a priority queue until triggerReacquisitions polls and fires them. One lock guards
 * both queues, with a condition that offer signals and reset broadcasts. The tracker is wrapped so
 * that cancelling it clears both queues, after which take returns empty.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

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

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ThreadSafe
public final class ExecutorQueue {
    private static final Logger logger = LoggerFactory.getLogger(ExecutorQueue.class);

    private final Lock lock = new ReentrantLock();
    /**
     * Signalled by offer for each executor it enqueues and broadcast by reset; take waits on it.
     */
    private final Condition slotAvailable = lock.newCondition();

    @GuardedBy("lock")
    private final Queue<TestExecutor> pendingQueue;

    @GuardedBy("lock")
    private final Queue<ReacquisitionRequest> reacquisitionQueue;

    private final ProgressTracker progressTracker;

    public ExecutorQueue(ProgressTracker progressTracker) {
        // The field keeps the tracker returned by withCancelAction, so the isDone checks below go
        // through the wrapped tracker; the original parameter is used only to read the partition
        // count.
        this.progressTracker = progressTracker.withCancelAction(this::reset);
        int partitions = progressTracker.getPartitionCount();
        this.pendingQueue = new ArrayDeque<>(partitions);
        // Polled in ExecutorType's natural order, so triggerReacquisitions fires the
        // lowest-ordered type first, whatever order the requests arrived in.
        this.reacquisitionQueue = new PriorityQueue<>(partitions, Comparator.comparing(ReacquisitionRequest::getExecutorType));
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            logger.trace("Offered: {}", testExecutor.getHandle());

            if (progressTracker.isDone()) {

                logger.trace("Releasing (done): {}", testExecutor.getHandle());
                testExecutor.getToken();

            } else if (pendingQueue.size() >= progressTracker.getPartitionCount()) {
                /*
                   The queue is saturated, so the executor's token is kept
                   in the reacquisition queue for later reacquisition.
                 */

                logger.trace("Releasing (saturated): {}", testExecutor.getHandle());

                // Example: with 3 partitions and 3 executors already pending, a fourth offer lands
                // here, and only its type and token are kept.
                reacquisitionQueue.add(ReacquisitionRequest.create(testExecutor.getHandle().getType(), testExecutor.getToken()));

            } else {
                logger.trace("Enqueuing: {}", testExecutor.getHandle());
                pendingQueue.add(testExecutor);

                // Only one executor was added, so waking a single waiter is enough.
                slotAvailable.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    private void reset() {
        lock.lock();
        try {
            pendingQueue.clear();
            reacquisitionQueue.clear();
            // Every waiter wakes, sees the tracker is done once cancelled, and returns empty.
            slotAvailable.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            // Loops rather than waiting once, so a wakeup with nothing pending and the tracker not
            // done goes back to waiting.
            while (pendingQueue.isEmpty() && !progressTracker.isDone()) {
                slotAvailable.await();
            }
            // Done wins over pending items: once the tracker is done, executors still queued are
            // not handed out.
            if (progressTracker.isDone()) {
                return Optional.empty();
            } else {
                TestExecutor head = pendingQueue.remove();
                logger.trace("Taken: {}", head.getHandle());
                return Optional.of(head);
            }
        } finally {
            lock.unlock();
        }
    }

    void triggerReacquisitions(int amount) {
        lock.lock();
        try {
            // Stops after amount triggers or when no request is left, and a zero or negative
            // amount triggers none; for example, amount 3 with one parked request fires one.
            while (amount > 0) {
                ReacquisitionRequest request = reacquisitionQueue.poll();
                if (request != null) {
                    logger.trace("Triggering reacquisition");
                    request.triggerReacquisition();
                    amount--;
                } else {
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Value.Immutable
    interface ReacquisitionRequest extends TestExecutor.Token {

        static ReacquisitionRequest create(ExecutorHandle.ExecutorType executorType, TestExecutor.Token token) {
            return ReacquisitionRequestImpl.create(executorType, token);
        }

        ExecutorHandle.ExecutorType getExecutorType();

        TestExecutor.Token getToken();

        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }

}
