/*
 * Subscribes to the parent's V2 catalog stream and applies each event to the pending key set. A
 * full catalog adds all its keys and tells the catalog listener, while an add or a remove changes
 * one key. An error, or the end of the stream, marks the shared ParentCatalogSyncV2 failed and
 * counts the failure.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.buildcache.common.replication.ParentSync.PendingStream;
import com.torronix.buildcache.common.replication.ParentSync.SubscriptionHolder;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.AddKey;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Operation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.KeyCatalog;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.RemoveKey;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Promise;
import ratpack.func.Action;

/**
 * Reads the parent's V2 catalog stream (plain keys) into the pending catalog. With preemptive
 * copies, each added key is copied in through the replication source.
 */
final class WClosure implements Subscriber<Event2<CatalogV2Operation>> {

    private final ParentCatalogSyncV2 sync;
    private final SubscriptionHolder holder;
    private final PendingStream<StoreKey> pending;
    private final boolean preemptive;

    WClosure(ParentCatalogSyncV2 sync, SubscriptionHolder holder, PendingStream<StoreKey> pending, boolean preemptive) {
        this.sync = sync;
        this.holder = holder;
        this.pending = pending;
        this.preemptive = preemptive;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // lastSyncTime is cleared before any event can arrive. Demand is unbounded, and
        // setIfAbsent leaves an already held subscription in place.
        sync.lastSyncTime = null;
        s.request(Long.MAX_VALUE);
        holder.setIfAbsent(s);
    }

    @Override
    public void onNext(Event2<CatalogV2Operation> event) {
        switch (event.getType2()) {
            case CATALOG -> {
                KeyCatalog catalog = event.cast(KeyCatalog.class);
                ParentCatalogSyncV2.LOG.info("Received catalog event of {} keys", catalog.keys.size());
                pending.stream().addAll(ParentCatalogSyncV2.toStoreKeys(catalog.keys));
                sync.catalogListener.onStoreKeysChanged(ParentCatalogSyncV2.toStoreKeys(catalog.keys));
            }
            case ADD -> {
                StoreKey key = StoreKey.ofKey(event.cast(AddKey.class).key);
                pending.stream().add(key);
                if (preemptive) {
                    // The copy runs in its own forked execution so the catalog stream is not held
                    // up. The read goes through the replication source and its value is discarded,
                    // while Promise.throttled caps how many such copies run at once.
                    ForkOperations.forkLogged(getClass(), "replicate " + key.getKey())
                        .start(e -> sync.fileStore.readWith(key, lookup -> Promise.ofNull(), sync.replicationSource)
                            .throttled(sync.throttle)
                            .then(Action.noop()));
                }
            }
            case REMOVE -> pending.stream().remove(StoreKey.ofKey(event.cast(RemoveKey.class).key));
        }
    }

    @Override
    public void onError(Throwable t) {
        ParentCatalogSyncV2.LOG.error("Error syncing with parent node catalog", t);
        // Only an error records a backoff failure; a stream that completes is still marked failed
        // and counted, but without backoff.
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
