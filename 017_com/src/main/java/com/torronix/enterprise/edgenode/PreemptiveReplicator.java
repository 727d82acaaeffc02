/*
 * Copies catalog entries into the local store ahead of demand, bounding both the waiting queue and
 * the number of copies in progress. enqueue adds an entry to a non-blocking queue unless the
 * backlog limit is reached, then drain starts copies while permits last. Each finished copy
 * returns its permit and calls drain again, so queued entries keep moving without a dedicated
 * worker thread.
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
public class PreemptiveReplicator {

    private final PermitPool permitPool;
    /**
     * A value of zero or less turns the backlog limit off.
     */
    private final int maxBacklog;
    private final PreemptiveCopyMetrics metrics;
    private final StoreKeyResolver storeKeyResolver;
    private final CatalogStore catalogStore;
    private final ReplicationSource replicationSource;

    private final Queue<Entry> pending = new ConcurrentLinkedQueue<>();
    /**
     * Counts queued entries for the limit check and the backlog gauge without walking the queue.
     */
    private final AtomicInteger backlogSize = new AtomicInteger();

    @Inject
    public PreemptiveReplicator(
        Node2NodeReplicationConfig replicationConfig,
        EdgeNodeConfig edgeNodeConfig,
        StoreKeyResolver storeKeyResolver,
        CatalogStore catalogStore,
        ReplicationSource replicationSource,
        PreemptiveCopyMetrics metrics
    ) {
        this.permitPool = new PermitPool(replicationConfig.maxConcurrentPreemptiveCopies);
        this.maxBacklog = edgeNodeConfig.getMaxBatchSize();
        this.metrics = metrics;
        this.storeKeyResolver = storeKeyResolver;
        this.catalogStore = catalogStore;
        this.replicationSource = replicationSource;
        metrics.registerInFlightGauge(permitPool::getActiveCount);
        metrics.registerBacklogGauge(backlogSize::get);
    }

    /**
     * Asynchronously replicates the entry to the local store backend.
     */
    public void enqueue(Entry entry) {
        if (maxBacklog > 0 && backlogSize.get() >= maxBacklog) {
            // Passes null when the entry has no type, choosing the cause tag from the entry's
            // manifest status.
            metrics.recordRejected(EntryTypes.isManifest(entry.hasEntryType() ? entry.getEntryType() : null)
                ? PreemptiveCopyMetrics.Cause.MANIFEST_BACKLOG_FULL
                : PreemptiveCopyMetrics.Cause.BACKLOG_FULL);
            return;
        }
        pending.add(entry);
        backlogSize.incrementAndGet();
        drain();
    }

    /**
     * Repeatedly pulls from the backlog while there are permits available.
     */
    private void drain() {
        // Peeking first lets drain stop without taking a permit when nothing is waiting.
        while (pending.peek() != null) {
            var permit = permitPool.tryAcquire();
            // No free permit: entries stay queued until a running copy finishes and drains again.
            if (permit == null) {
                return;
            }
            var entry = pending.poll();
            // Another drain can take the entry between peek and poll; the unused permit is handed
            // back.
            if (entry == null) {
                permit.close();
                continue;
            }
            // The counter drops only once this drain has actually removed the entry.
            backlogSize.decrementAndGet();
            replicate(entry, permit);
        }
    }

    private void replicate(Entry entry, PermitPool.Permit permit) {
        try {
            // Each copy runs in its own forked execution; the close step runs whether resolving or
            // copying succeeds or fails.
            Operation.fork(getClass(), "replicate " + entry.getStoreKey())
                .start(execution -> Promise.flatten(() -> storeKeyResolver.resolveStoreKey(entry))
                    .flatMap(key -> catalogStore.replicate(key, storedEntry -> Promise.ofNull(), replicationSource))
                    // the noop then subscribes to the lazy promise
                    .close(() -> {
                        // Releasing before draining lets the next queued entry take the freed
                        // permit.
                        permit.close();
                        drain();
                    })
                    .then(Action.noop()));
        } catch (RuntimeException e) {
            // If forking throws, the close step never runs, so the permit is returned here.
            permit.close();
            throw e;
        }
    }
}
