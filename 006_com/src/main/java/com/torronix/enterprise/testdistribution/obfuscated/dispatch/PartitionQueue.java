/*
 * Blocking priority queue of test partitions shared between threads. It is seeded with the
 * tracker's partitions and refilled through offer. take waits until a partition is available or
 * the tracker reports done, and the abort handler clears the queue and wakes every waiter.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.TestPartition;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class PartitionQueue {
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    private final Queue<TestPartition> partitions;
    private final ProgressTracker progressTracker;

    PartitionQueue(ProgressTracker progressTracker) {
        this.progressTracker = progressTracker.registerAbortHandler(this::onAbort);
        List<TestPartition> partitions = progressTracker.getPartitions();
        // Longest estimated duration comes first, with ties going to the lower partition number.
        // For example, 10s#2, 30s#3 and 30s#1 come out as 30s#1, 30s#3, 10s#2. Capacity is at
        // least 1 because PriorityQueue rejects zero.
        this.partitions = new PriorityQueue<>(
                Math.max(1, partitions.size()),
                Comparator.comparing(TestPartition::getEstimatedDuration).reversed()
                        .thenComparing(TestPartition::getPartitionNumber)
        );
        this.partitions.addAll(partitions);
    }

    Optional<TestPartition> take() throws InterruptedException {
        lock.lock();
        try {
            while (partitions.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // After waking, a done tracker yields empty even if partitions remain; otherwise the
            // loop ensures the queue is non-empty.
            if (!progressTracker.isDone()) {
                return Optional.of(partitions.remove());
            } else {
                return Optional.empty();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * An empty collection returns before taking the lock.
     */
    void offer(Collection<TestPartition> partitions) {
        if (partitions.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            // Partitions offered after done are dropped; signalAll wakes every taker because
            // several partitions may arrive at once.
            if (!progressTracker.isDone()) {
                this.partitions.addAll(partitions);
                notEmpty.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    private void onAbort() {
        lock.lock();
        try {
            this.partitions.clear();
            this.notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

}
