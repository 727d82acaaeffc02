/*
 * Catalog source for CatalogOperation events. Each snapshot chunk becomes one CATALOG event
 * holding a CatalogSnapshot of the entries the StoreKeyResolver resolves. Added or looked-up keys
 * become ADD or REMOVE events. A key the resolver cannot resolve yields an empty Optional, so the
 * base listener emits nothing for it.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.AddEntry;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogOperation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogSnapshot;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.RemoveEntry;
import com.torronix.enterprise.buildcachenode.StoreKeyResolver;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;
import java.util.Optional;

@Singleton
public class CatalogReplicator extends AbstractCatalogReplicator<CatalogOperation> {

    private final StoreKeyResolver converter;

    @Inject
    public CatalogReplicator(FileStore fileStore, Node2NodeReplicationConfig config, StoreKeyResolver storeKeyToEventConverter) {
        super(fileStore, config);
        this.converter = storeKeyToEventConverter;
    }

    @Override
    public Event2<CatalogOperation> openStream(List<StoreKey> initialSnapshotKeys) {
        // Every key in the chunk is passed to resolveEntries, and the result is wrapped in a
        // single event, so one listing chunk produces one event.
        return Event2.of(CatalogOperation.CATALOG, new CatalogSnapshot(converter.resolveEntries(initialSnapshotKeys)));
    }

    @Override
    public Optional<Event2<CatalogOperation>> toAddEvent(StoreKey eventSource) {
        // The event carries the resolved entry rather than the raw key.
        return converter.resolveEntry(eventSource).map(entry -> Event2.of(CatalogOperation.ADD, new AddEntry(entry)));
    }

    @Override
    public Optional<Event2<CatalogOperation>> toRemoveEvent(StoreKey eventSource) {
        // Built the same way as toAddEvent, only with REMOVE and a RemoveEntry.
        return converter.resolveEntry(eventSource).map(entry -> Event2.of(CatalogOperation.REMOVE, new RemoveEntry(entry)));
    }

}
