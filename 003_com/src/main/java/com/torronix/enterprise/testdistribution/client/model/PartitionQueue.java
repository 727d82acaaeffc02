/*
 * Blocking queue of test partitions for workers, longest estimated duration first. It is filled
 * with the tracker's partitions at construction and refilled through offerAll. take drains it,
 * waiting under a lock until a partition arrives or the tracker is done. After done, take returns
 * empty and offered partitions are dropped.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.TestPartition;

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
    private final Queue<TestPartition> queue;

    PartitionQueue(ProgressTracker progressTracker) {
        this.progressTracker = progressTracker.whenDone(this::onCancel);
        List<TestPartition> partitions = progressTracker.getPartitions();
        // PriorityQueue rejects a capacity below one, hence the minimum for an empty partition
        // list. Ties on duration go to the lower partition number: partitions 1, 2 and 3 with 5s,
        // 10s and 10s come out as 2, 3, 1.
        this.queue = new PriorityQueue<>(Math.max(1, partitions.size()),
            Comparator.comparing(TestPartition::getEstimatedDuration).reversed()
                .thenComparing(TestPartition::getPartitionNumber));
        this.queue.addAll(partitions);
    }

    Optional<TestPartition> take() throws InterruptedException {
        lock.lock();
        try {
            while (queue.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            if (progressTracker.isDone()) {
                return Optional.empty();
            } else {
                return Optional.of(queue.remove());
            }
        } finally {
            lock.unlock();
        }
    }

    void offerAll(Collection<TestPartition> partitions) {
        if (partitions.isEmpty()) {
            return;
        }

        lock.lock();
        try {
            if (!progressTracker.isDone()) {
                queue.addAll(partitions);
                // All waiters are woken since several partitions may be added.
                notEmpty.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears the queue and wakes all waiters so that they observe done.
     */
    private void onCancel() {
        lock.lock();
        try {
            queue.clear();
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

}
