/*
 * Subscribes to the parent's V3 catalog stream, whose entries may name a project, and applies each
 * event to the pending entry set. A full snapshot adds every entry, makes sure each named project
 * is mapped, and tells the catalog listener the store keys it can resolve. Adds and removes change
 * one entry each. Errors and completion both mark the shared ParentCatalogSyncV3 failed and count
 * the failure, and only errors record a backoff failure.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.buildcache.common.replication.ParentCatalogSyncV3.EntryKey;
import com.torronix.buildcache.common.replication.ParentSync.PendingStream;
import com.torronix.buildcache.common.replication.ParentSync.SubscriptionHolder;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.AddEntry;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogOperation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogSnapshot;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.RemoveEntry;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.edgenode.Event2;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Promise;
import ratpack.func.Action;

/**
 * Reads the parent's V3 catalog stream into the pending catalog. With preemptive copies, each added
 * entry is copied in through the replication source.
 */
final class XClosure implements Subscriber<Event2<CatalogOperation>> {

    private final ParentCatalogSyncV3 sync;
    private final SubscriptionHolder holder;
    private final PendingStream<EntryKey> pending;
    private final boolean preemptive;

    XClosure(ParentCatalogSyncV3 sync, SubscriptionHolder holder, PendingStream<EntryKey> pending, boolean preemptive) {
        this.sync = sync;
        this.holder = holder;
        this.pending = pending;
        this.preemptive = preemptive;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // lastSyncTime is cleared before any event arrives. Demand is unbounded, and setIfAbsent
        // keeps an already held subscription.
        sync.lastSyncTime = null;
        s.request(Long.MAX_VALUE);
        holder.setIfAbsent(s);
    }

    @Override
    public void onNext(Event2<CatalogOperation> event) {
        switch (event.getType2()) {
            case CATALOG -> {
                CatalogSnapshot catalog = event.cast(CatalogSnapshot.class);
                ParentCatalogSyncV3.LOG.info("Received catalog event of {} entries", catalog.entries.size());
                pending.stream().addAll(catalog.entries.stream().map(ParentCatalogSyncV3::entryKeyOf).toList());
                // Projects are gathered into a set, so one named by many entries is passed once;
                // entries without a project are skipped.
                sync.projectMapper.ensureProjectsMapped(catalog.entries.stream()
                    .map(entry -> entry.project)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet()));
                // Entries for which storeKeyOf gives no store key are left out of the listener's
                // list, though all of them were added to pending.
                sync.catalogListener.onStoreKeysChanged(catalog.entries.stream()
                    .map(sync::storeKeyOf)
                    .flatMap(Optional::stream)
                    .toList());
            }
            case ADD -> {
                AddEntry add = event.cast(AddEntry.class);
                pending.stream().add(ParentCatalogSyncV3.entryKeyOf(add.entry));
                if (preemptive) {
                    // With preemptive copies, the store key is resolved through the project mapper
                    // and then read through the replication source. That read runs in a forked,
                    // throttled execution and its value is discarded. Without preemptive copies,
                    // only the entry's project, if any, is mapped.
                    ForkOperations.forkLogged(getClass(), "replicate " + add.entry.key)
                        .start(e -> sync.projectMapper.resolveStoreKey(add.entry)
                            .flatMap(storeKey -> sync.fileStore.readWith(storeKey, lookup -> Promise.ofNull(), sync.replicationSource))
                            .throttled(sync.throttle)
                            .then(Action.noop()));
                } else if (add.entry.project != null) {
                    sync.projectMapper.ensureProjectMapped(add.entry.project);
                }
            }
            case REMOVE -> pending.stream().remove(ParentCatalogSyncV3.entryKeyOf(event.cast(RemoveEntry.class).entry));
        }
    }

    @Override
    public void onError(Throwable t) {
        ParentCatalogSyncV3.LOG.error("Error syncing with parent node catalog", t);
        sync.backoff.recordFailure();
        sync.markFailed();
        sync.failureCount.incrementAndGet();
    }

    @Override
    public void onComplete() {
        sync.markFailed();
        sync.failureCount.incrementAndGet();
    }
}
