/*
 * Catalog source for CatalogV2Operation events. The resolver's toCatalog builds each snapshot
 * chunk. Add and remove events carry the raw key string. Keys with a project reference yield no
 * event, so they never reach the base listener's stream.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2;
import com.torronix.enterprise.buildcachenode.StoreKeyResolver;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;
import java.util.Optional;

@Singleton
public class StoreReplicator extends AbstractCatalogReplicator<CacheCatalogV2.CatalogV2Operation> {

    private final StoreKeyResolver converter;

    @Inject
    public StoreReplicator(FileStore fileStore, Node2NodeReplicationConfig config, StoreKeyResolver storeKeyToEventConverter) {
        super(fileStore, config);
        this.converter = storeKeyToEventConverter;
    }

    @Override
    public Event2<CacheCatalogV2.CatalogV2Operation> openStream(List<StoreKey> initialSnapshotKeys) {
        // The resolver builds the whole snapshot event directly from the chunk's keys.
        return converter.toCatalog(initialSnapshotKeys);
    }

    @Override
    public Optional<Event2<CacheCatalogV2.CatalogV2Operation>> toAddEvent(StoreKey eventSource) {
        // Keys with a project reference are skipped for additions.
        if (eventSource.hasProjectReference()) {
            return Optional.empty();
        }
        return Optional.of(Event2.of(CacheCatalogV2.CatalogV2Operation.ADD, new CacheCatalogV2.AddKey(eventSource.getKey())));
    }

    @Override
    public Optional<Event2<CacheCatalogV2.CatalogV2Operation>> toRemoveEvent(StoreKey eventSource) {
        // The same project-reference filter applies to removals, so adds and removes cover the
        // same keys.
        if (eventSource.hasProjectReference()) {
            return Optional.empty();
        }
        return Optional.of(Event2.of(CacheCatalogV2.CatalogV2Operation.REMOVE, new CacheCatalogV2.RemoveKey(eventSource.getKey())));
    }

}
