package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Event;
import com.torronix.enterprise.buildcachenode.StoreCatalog;
import com.torronix.enterprise.buildcachenode.StoreKeyResolver;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;
import java.util.Optional;

/**
 * Streams raw store keys. Keys with a project reference are never sent as add or remove events.
 */
@Singleton
public class StoreReplicator extends AbstractCatalogReplicator<StoreCatalog.StoreOperation> {

    private final StoreKeyResolver converter;

    @Inject
    public StoreReplicator(FileStore fileStore, Node2NodeReplicationConfig config, StoreKeyResolver storeKeyToEventConverter) {
        super(fileStore, config);
        this.converter = storeKeyToEventConverter;
    }

    @Override
    public Event<StoreCatalog.StoreOperation> openStream(List<StoreKey> initialSnapshotKeys) {
        return converter.toCatalog(initialSnapshotKeys);
    }

    @Override
    public Optional<Event<StoreCatalog.StoreOperation>> toAddEvent(StoreKey eventSource) {
        if (eventSource.hasProjectReference()) {
            return Optional.empty();
        }
        return Optional.of(Event.of(StoreCatalog.StoreOperation.ADD, new StoreCatalog.AddKey(eventSource.getKey())));
    }

    @Override
    public Optional<Event<StoreCatalog.StoreOperation>> toRemoveEvent(StoreKey eventSource) {
        if (eventSource.hasProjectReference()) {
            return Optional.empty();
        }
        return Optional.of(Event.of(StoreCatalog.StoreOperation.REMOVE, new StoreCatalog.RemoveKey(eventSource.getKey())));
    }

}
