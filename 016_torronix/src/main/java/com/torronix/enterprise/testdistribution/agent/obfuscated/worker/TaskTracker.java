/*
 * Counts tasks running under a shared cancellation token and lets one caller cancel them and wait
 * for them. runTracked increments the count under the lock, runs the task and then decrements the
 * count. cancelAndAwait sets the flag and waits on idle until the count reaches zero.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancellationToken;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancelledException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Tracks ongoing tasks and allows for graceful cancellation and completion.
 */
@ThreadSafe
class TaskTracker {

    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final CancellationToken cancellationToken = cancelled::get;
    private final Lock lock = new ReentrantLock();
    private final Condition idle = lock.newCondition();

    @GuardedBy("lock")
    private int activeCount = 0;

    void runTracked(Consumer<CancellationToken> action) {
        // The flag is checked again under the lock in adjustCount, so once cancelAndAwait sets it
        // no new task is counted and the wait cannot miss one.
        cancellationToken.throwIfCancelled();
        adjustCount(1);
        try {
            action.accept(cancellationToken);
        } finally {
            adjustCount(-1);
        }
    }

    void cancelAndAwait() {
        cancelled.set(true);
        lock.lock();
        try {
            while (activeCount > 0) {
                idle.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The interrupt flag is restored and the wait ends as a cancellation.
            throw new CancelledException();
        } finally {
            lock.unlock();
        }
    }

    private void adjustCount(int diff) {
        lock.lock();
        try {
            if (diff > 0) {
                cancellationToken.throwIfCancelled();
            }
            activeCount += diff;
            if (activeCount == 0) {
                // Wakes every waiter when the last task ends.
                idle.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

}
