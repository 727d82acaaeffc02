/*
 * Hands test executors from producers to consumers under one lock, with maxTakes capping both how
 * many executors are accepted and how many may be taken. offer and take pair up through the
 * notEmpty condition; fail puts the queue into a failed state where waiting takers wake
 * empty-handed and further offers stop their executor instead of queueing it.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;

import java.util.LinkedList;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ExecutorQueue {

    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    private final Queue<TestExecutor> executors = new LinkedList<>();
    /**
     * Bound on accepted offers and on takes; with maxTakes 2, a third offer stops its executor and
     * a third take throws IllegalStateException.
     */
    private final int maxTakes;
    private int offerCount;
    private int takeCount;
    /**
     * First failure passed to fail; once set it is never cleared.
     */
    private Throwable failure;

    ExecutorQueue(int maxTakes) {
        this.maxTakes = maxTakes;
    }

    void offer(TestExecutor testExecutor) {
        lock.lock();
        try {
            if (canOffer()) {
                executors.add(testExecutor);
                offerCount++;
                // One executor arrived, so one waiting taker is woken.
                notEmpty.signal();
            } else {
                testExecutor.stop();
            }
        } finally {
            lock.unlock();
        }
    }

    void fail(Throwable executionFailure) {
        lock.lock();
        try {
            // Queued executors are stopped and dropped. The first failure is kept and later ones
            // are attached to it as suppressed.
            executors.forEach(TestExecutor::stop);
            executors.clear();
            if (failure == null) {
                failure = executionFailure;
            } else {
                failure.addSuppressed(executionFailure);
            }
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    Optional<TestExecutor> take() throws InterruptedException {
        lock.lock();
        try {
            if (canTake()) {
                // Loops to cover spurious wakeups and another taker removing the executor first.
                while (executors.isEmpty() && failure == null) {
                    notEmpty.await();
                }
                if (failure != null) {
                    // After a failure nothing is queued, so takers return empty and takeCount does
                    // not rise.
                    return Optional.empty();
                }
                TestExecutor head = executors.remove();
                takeCount++;
                return Optional.of(head);
            } else {
                throw new IllegalStateException("Unexpected take for test executors");
            }
        } finally {
            lock.unlock();
        }
    }

    private boolean canOffer() {
        return offerCount < maxTakes && failure == null;
    }

    private boolean canTake() {
        return takeCount < maxTakes;
    }

    Optional<Throwable> getFailure() {
        return Optional.ofNullable(failure);
    }

}
