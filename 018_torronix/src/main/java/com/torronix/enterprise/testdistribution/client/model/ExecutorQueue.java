/*
 * Hands acquired test executors to partition workers under a single lock. Offered executors are
 * queued up to the tracker's concurrency. Beyond that, only their reacquisition triggers are kept,
 * ordered by executor type, and triggerReacquisitions later fires some of them. take blocks until
 * an executor is queued or the tracker reports done. The abort callback registered with the
 * tracker clears both collections and wakes every waiter.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.agent.Agent;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;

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
    private final Queue<TestExecutor> pending;
    private final Queue<QueuedToken> saturatedTokens;
    private final ProgressTracker progressTracker;

    public ExecutorQueue(ProgressTracker progressTracker) {
        // Keeps the tracker returned after registering onAbort, and every isDone check below reads
        // that tracker.
        this.progressTracker = progressTracker.withAbortListener(this::onAbort);

        // Concurrency only sets the initial size of both collections; they can still grow past it.
        int partitions = progressTracker.getConcurrency();
        this.pending = new ArrayDeque<>(partitions);
        this.saturatedTokens = new PriorityQueue<>(partitions, Comparator.comparing(QueuedToken::getExecutorType));
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            LOG.trace("Offered: {}", testExecutor.getExecutor());
            // Cases are checked in order: done first, then saturation. For example, with
            // concurrency 3 and three executors already pending, a fourth is not queued, and only
            // its executor type and trigger are kept.
            if (progressTracker.isDone()) {
                LOG.trace("Releasing (done): {}", testExecutor.getExecutor());
                testExecutor.getReacquisitionTrigger();
            }
            else if (pending.size() >= progressTracker.getConcurrency()) {
                LOG.trace("Releasing (saturated): {}", testExecutor.getExecutor());
                saturatedTokens.add(QueuedToken.of(
                        testExecutor.getExecutor().getExecutorType(),
                        testExecutor.getReacquisitionTrigger()
                ));
            }
            else {
                LOG.trace("Enqueuing: {}", testExecutor.getExecutor());
                pending.add(testExecutor);
                // signal wakes one waiter, which matches the single executor just added.
                notEmpty.signal();
            }
        }
        finally {
            lock.unlock();
        }
    }

    private void onAbort() {
        lock.lock();
        try {
            pending.clear();
            saturatedTokens.clear();
            notEmpty.signalAll();
        }
        finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            // Loops to recheck after each wakeup, which covers spurious wakeups and waiters woken
            // by signalAll.
            while (pending.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // Done takes priority over pending executors: once the tracker is done, take returns
            // empty even if executors are still queued.
            if (progressTracker.isDone()) {
                return Optional.empty();
            }
            else {
                TestExecutor head = pending.remove();
                LOG.trace("Taken: {}", head.getExecutor());
                return Optional.of(head);
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Fires up to amount triggers, in the comparator's executor-type order, and stops early when
     * no tokens remain; an amount of zero or less fires none.
     */
    void triggerReacquisitions(int amount) {
        lock.lock();
        try {
            for (; amount > 0; amount--) {
                TestExecutor.ReacquisitionTrigger token = saturatedTokens.poll();
                if (token == null) {
                    return;
                }
                LOG.trace("Triggering reacquisition");
                token.triggerReacquisition();
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Pairs a trigger with its executor type so the priority queue can order it; triggering
     * delegates to the wrapped token.
     */
    @Value.Immutable
    interface QueuedToken extends TestExecutor.ReacquisitionTrigger {
        static QueuedToken of(Agent.ExecutorType executorType, TestExecutor.ReacquisitionTrigger token) {
            return ImmutableTypedReacquisitionToken.create(executorType, token);
        }

        Agent.ExecutorType getExecutorType();

        TestExecutor.ReacquisitionTrigger getToken();

        @Override
        default void triggerReacquisition() {
            getToken().triggerReacquisition();
        }
    }

}
