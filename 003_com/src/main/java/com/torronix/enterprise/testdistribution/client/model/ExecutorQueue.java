/*
 * Hands executors to the workers that run test partitions, holding no more pending executors than
 * there are partitions. Offered executors wait for take until that limit is reached. Extra
 * executors are released at once and their reacquisition tokens are kept, ordered by executor
 * type, so releaseTokens can later ask for them again. Every operation holds one lock, and take
 * waits on a condition that offer and onCancel signal. Once the progress tracker reports done,
 * offer releases the executor and take returns empty.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor.ReacquisitionToken;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorId.ExecutorType;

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

public final class ExecutorQueue {

    private static final Logger LOG = LoggerFactory.getLogger(ExecutorQueue.class);

    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    /**
     * Executors ready to be taken, in arrival order.
     */
    private final Queue<TestExecutor> pendingExecutors;
    /**
     * Tokens of executors released because the queue was saturated; these are polled smallest
     * executor type first.
     */
    private final Queue<ReacquirableToken> reacquisitionTokens;
    private final ProgressTracker progressTracker;

    public ExecutorQueue(ProgressTracker progressTracker) {
        // onCancel is handed to whenDone, and the tracker it returns is kept, so done status and
        // partition count are read from that tracker.
        this.progressTracker = progressTracker.whenDone(this::onCancel);
        int totalPartitions = progressTracker.getPartitionCount();
        this.pendingExecutors = new ArrayDeque<>(totalPartitions);
        this.reacquisitionTokens = new PriorityQueue<>(totalPartitions, Comparator.comparing(ReacquirableToken::getExecutorType));
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            LOG.trace("Offered: {}", testExecutor.getId());
            if (progressTracker.isDone()) {
                LOG.trace("Releasing (done): {}", testExecutor.getId());
                testExecutor.release();
                return;
            }

            // With 3 partitions and 3 executors already pending, a fourth offer is released
            // instead of queued.
            if (pendingExecutors.size() >= progressTracker.getPartitionCount()) {
                // enough executors are already pending; release this one and keep its token for later reacquisition
                LOG.trace("Releasing (saturated): {}", testExecutor.getId());
                reacquisitionTokens.add(ReacquirableToken.of(testExecutor.getId().getType(), testExecutor.release()));
                return;
            }
            LOG.trace("Enqueuing: {}", testExecutor.getId());
            pendingExecutors.add(testExecutor);
            // Only one executor was added, so waking a single waiter is enough.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clearing the queues and signalling wakes all blocked takes, which then see done and return
     * empty. Pending executors are released before they are cleared.
     */
    private void onCancel() {
        lock.lock();
        try {
            for (TestExecutor executor : pendingExecutors) {
                executor.release();
            }
            pendingExecutors.clear();
            reacquisitionTokens.clear();
            // signalAll wakes every waiter so that each sees done and returns.
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            // The loop re-checks after each wakeup, because a wakeup can be spurious or another
            // taker may have removed the executor first.
            while (pendingExecutors.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // Done takes precedence over pending executors: take returns empty even if one is
            // still queued.
            if (progressTracker.isDone()) {
                return Optional.empty();
            } else {
                TestExecutor executor = pendingExecutors.remove();
                LOG.trace("Taken: {}", executor.getId());
                return Optional.of(executor);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Triggers reacquisition for up to the given number of executors that were released because the queue was saturated.
     *
     * @param count token count to release
     */
    void releaseTokens(int count) {
        lock.lock();
        try {
            // Stops early when tokens run out: asking for 3 with only 1 stored triggers that one
            // and returns.
            for (; count > 0; count--) {
                ReacquirableToken token = reacquisitionTokens.poll();
                if (token == null) {
                    return;
                }
                LOG.trace("Triggering reacquisition");
                token.triggerReacquisition();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Pairs a reacquisition token with the type of executor it came from, so the priority queue
     * can order tokens by type; triggering delegates to the wrapped token.
     */
    @Value.Immutable
    interface ReacquirableToken extends ReacquisitionToken {
        static ReacquirableToken of(ExecutorType executorType, ReacquisitionToken token) {
            return ImmutableTypedReacquisitionToken.create(executorType, token);
        }

        ExecutorType getExecutorType();

        ReacquisitionToken getToken();

        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }

}
