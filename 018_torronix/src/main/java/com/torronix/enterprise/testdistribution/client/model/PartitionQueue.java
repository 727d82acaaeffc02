/*
 * Serves partitions to workers longest estimated duration first, under one lock shared by take,
 * offer and the abort path. It is seeded with the tracker's partitions and accepts more through
 * offer. take blocks until a partition is available or the tracker reports done.
 */
package com.torronix.enterprise.testdistribution.client.model;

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
    private final ProgressTracker progressTracker;
    private final Queue<TestPartition> partitionQueue;

    PartitionQueue(ProgressTracker progressTracker) {
        this.progressTracker = progressTracker.withAbortListener(this::onAbort);

        List<TestPartition> partitions = progressTracker.getPartitions();
        // Ties in duration fall back to the lower partition number; for example, partitions 2 and
        // 5, both at 30s, come out as 2 then 5.
        Comparator<TestPartition> longestDurationFirst = Comparator.<TestPartition>comparing(TestPartition::estimatedDuration).reversed().thenComparing(TestPartition::partitionNumber);
        // PriorityQueue rejects an initial capacity below one, so an empty partition list still
        // gets a capacity of 1.
        this.partitionQueue = new PriorityQueue<>(Math.max(1, partitions.size()), longestDurationFirst);
        this.partitionQueue.addAll(partitions);
    }

    Optional<TestPartition> take() throws InterruptedException {
        lock.lock();
        try {
            while (partitionQueue.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // Once the tracker is done, any remaining partitions are no longer handed out.
            if (progressTracker.isDone()) {
                return Optional.empty();
            }
            else {
                return Optional.of(partitionQueue.remove());
            }
        }
        finally {
            lock.unlock();
        }
    }

    void offer(Collection<TestPartition> partitions) {
        // An empty batch returns without taking the lock or signaling.
        if (partitions.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            // Partitions offered after the tracker is done are dropped.
            if (!progressTracker.isDone()) {
                partitionQueue.addAll(partitions);
                notEmpty.signalAll();
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Clears all work and wakes every waiter, which then sees done and returns empty.
     */
    private void onAbort() {
        lock.lock();
        try {
            partitionQueue.clear();
            notEmpty.signalAll();
        }
        finally {
            lock.unlock();
        }
    }
}
