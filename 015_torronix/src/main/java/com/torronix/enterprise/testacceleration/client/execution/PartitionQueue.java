/*
 * Blocking, thread-safe supply of test partitions for worker threads, handing out the longest
 * estimated partition first. It is seeded from the ProgressTracker's partitions, grows through
 * addPartitions and is drained through take, all under one lock whose condition wakes waiting
 * takers. Completion of the tracker ends it: reset empties the queue, take then returns empty, and
 * later additions are ignored.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;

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
        // Once progress completes, pending partitions are dropped and every waiter is woken.
        this.progressTracker = progressTracker.onCompletion(this::reset);
        List<TestPartition> initialPartitions = progressTracker.getPartitions();

        // Longest estimated duration first, with equal durations ordered by id. The capacity is
        // clamped to at least 1 because PriorityQueue rejects smaller initial capacities, which an
        // empty initial list would otherwise give.
        this.partitionQueue = new PriorityQueue<>(
            Math.max(1, initialPartitions.size()),
            Comparator.comparing(TestPartition::getEstimatedDuration).reversed()
                .thenComparing(TestPartition::getId));
        this.partitionQueue.addAll(initialPartitions);
    }

    Optional<TestPartition> take() throws InterruptedException {
        lock.lock();
        try {
            // A loop rather than a single wait, because a woken taker may find the queue already
            // emptied by another taker or may wake spuriously.
            while (partitionQueue.isEmpty() && !progressTracker.isDone()) {
                notEmpty.await();
            }
            // Completion takes precedence over queued partitions, so a woken waiter leaves with an
            // empty result once the tracker is done.
            if (progressTracker.isDone()) {
                return Optional.empty();
            }
            return Optional.of(partitionQueue.remove());
        } finally {
            lock.unlock();
        }
    }

    void addPartitions(Collection<TestPartition> partitions) {
        if (partitions.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            // Checked under the lock so nothing can be queued after reset has cleared the queue.
            if (!progressTracker.isDone()) {
                partitionQueue.addAll(partitions);
                notEmpty.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    private void reset() {
        lock.lock();
        try {
            partitionQueue.clear();
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

}
