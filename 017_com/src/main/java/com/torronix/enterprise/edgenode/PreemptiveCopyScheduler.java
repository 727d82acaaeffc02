/*
 * Copies catalog entries into the local store ahead of demand, with a bounded backlog and a cap on
 * concurrent copies. enqueue adds an entry to a lock-free queue and then drains it. drainQueue
 * starts copies while permits last, and each finished copy releases its permit and drains again,
 * so the queue keeps moving without a dedicated thread.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.node.app.EdgeNodeConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import ratpack.exec.Promise;
import ratpack.func.Action;

@Singleton
public class PreemptiveCopyScheduler {
    private final ConcurrencyLimiter limiter;
    private final int maxBacklog;
    private final PreemptiveCopyMetrics metrics;
    private final EntryStoreKeyResolver catalogEntryConverter;
    private final EntryStore store;
    private final EmptyObjectLookup replicationSource;
    private final Queue<Entry> queue = new ConcurrentLinkedQueue<>();
    /**
     * Counts the queued entries for the backlog check and the gauge, because
     * ConcurrentLinkedQueue.size walks the whole queue.
     */
    private final AtomicInteger queued = new AtomicInteger();

    @Inject
    public PreemptiveCopyScheduler(Node2NodeReplicationConfig config,
                                   EdgeNodeConfig edgeNodeConfig,
                                   EntryStoreKeyResolver catalogEntryConverter,
                                   EntryStore store,
                                   EmptyObjectLookup replicationSource,
                                   PreemptiveCopyMetrics metrics) {
        this.limiter = new ConcurrencyLimiter(config.maxConcurrentPreemptiveCopies);
        this.maxBacklog = edgeNodeConfig.getMaxBatchSize();
        this.metrics = metrics;
        this.catalogEntryConverter = catalogEntryConverter;
        this.store = store;
        this.replicationSource = replicationSource;

        metrics.registerInFlightGauge(limiter::getActiveCount);
        metrics.registerBacklogGauge(queued::get);
    }

    public void enqueue(Entry entry) {
        // A maxBacklog of zero or less means no limit. With maxBacklog 100 and 100 entries
        // waiting, the new entry is dropped and counted as MANIFEST_BACKLOG_FULL for a manifest
        // image, otherwise as BACKLOG_FULL.
        if (maxBacklog > 0 && queued.get() >= maxBacklog) {
            metrics.recordRejected(
                ManifestImageTypes.isManifestImage(entry.hasEntryType() ? entry.getEntryType() : null)
                ? PreemptiveCopyMetrics.Cause.MANIFEST_BACKLOG_FULL
                : PreemptiveCopyMetrics.Cause.BACKLOG_FULL
            );
            return;
        }
        queue.add(entry);
        queued.incrementAndGet();
        drainQueue();
    }

    private void drainQueue() {
        while (queue.peek() != null) {
            ConcurrencyLimiter.Permit permit = limiter.tryAcquire();
            // No permit means every slot is busy; the remaining entries wait until a running
            // copy's close handler calls drainQueue.
            if (permit == null) {
                return;
            }

            Entry entry = queue.poll();
            // Another thread may have taken the entry between peek and poll, so the unused permit
            // is returned.
            if (entry == null) {
                permit.close();
            } else {
                queued.decrementAndGet();
                startCopy(entry, permit);
            }
        }
    }

    private void startCopy(Entry entry, ConcurrencyLimiter.Permit permit) {
        try {
            Forks.fork(getClass(), "replicate " + entry.getStoreKey())
                .start(execution -> Promise.flatten(() -> catalogEntryConverter.resolveEntry(entry))
                    .flatMap(key -> store.executeWithOption(
                        key, lookupResult -> Promise.ofNull(), replicationSource
                    ))
                    .close(() -> {
                        permit.close();
                        drainQueue();
                    })
                    .then(Action.noop()));
        } catch (RuntimeException e) {
            // If the fork cannot start, no close handler will run, so the permit is released here.
            permit.close();
            throw e;
        }
    }
}
