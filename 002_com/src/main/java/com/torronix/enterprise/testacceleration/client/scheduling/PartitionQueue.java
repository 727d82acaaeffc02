/*
 * Holds planned partitions for executors to take, longest first, and blocks takers until work
 * arrives or the tracker reports done. take, offer and the cancellation callback share one lock
 * and one condition. Cancellation clears the queue and wakes every waiter.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Blocking queue of partitions waiting for an executor. Cancellation empties it and releases all
 * waiters.
 */
class PartitionQueue {

    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    private final Queue<TestPartition> partitions;
    private final ProgressTracker progressTracker;

    PartitionQueue(ProgressTracker progressTracker) {
        // The cancellation listener is registered before any partition is queued. The tracker
        // returned from that registration is the one later queried for isDone.
        this.progressTracker = progressTracker.withCancellationListener(this::onCancel);
        var planned = progressTracker.getPlannedPartitions();
        // Longest duration first, with ties broken by ascending partition ID. For example: 10s,
        // then the 4s partition with the lower ID, then the other 4s partition.
        this.partitions = new PriorityQueue<>(Math.max(1, planned.size()), Comparator.comparing(TestPartition::getDuration).reversed().thenComparing(TestPartition::getId));
        this.partitions.addAll(planned);
    }

    Optional<TestPartition> take() throws InterruptedException {
        lock.lock();
        try {
            while (this.partitions.isEmpty() && !progressTracker.isDone()) {
                this.notEmpty.await();
            }
            // Once the tracker is done, take returns empty even if partitions remain, so all
            // waiters exit together.
            if (progressTracker.isDone()) {
                return Optional.empty();
            }
            return Optional.of(this.partitions.remove());
        } finally {
            lock.unlock();
        }
    }

    void offer(Collection<TestPartition> partitions) {
        if (partitions.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            // Partitions offered after the tracker is done are dropped, and no taker is woken.
            if (!this.progressTracker.isDone()) {
                this.partitions.addAll(partitions);
                // Wake all waiting takers; each rechecks the queue.
                this.notEmpty.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    private void onCancel() {
        lock.lock();
        try {
            this.partitions.clear();
            this.notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
