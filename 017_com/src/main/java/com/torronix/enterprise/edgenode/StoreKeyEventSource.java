/*
 * Turns local store keys into key-protocol catalog events. Catalog queries are delegated to the
 * injected mapper, while add and remove events are built here. Keys tied to a project produce no
 * add or remove event, so this stream carries only changes to keys without a project.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.util.List;
import java.util.Optional;

@Singleton
public class StoreKeyEventSource extends StoreEventSourceBase<StoreKeyEvents.CatalogOperation> {
    private final StoreKeyMapper converter;

    @Inject
    public StoreKeyEventSource(EntryStore fileStore, Node2NodeReplicationConfig config, StoreKeyMapper storeKeyToEventConverter) {
        super(fileStore, config);
        this.converter = storeKeyToEventConverter;
    }

    @Override
    public StreamEvent<StoreKeyEvents.CatalogOperation> eventsFor(List<StoreKey> keys) {
        // Building the whole query is left entirely to the mapper.
        return converter.buildCatalogQuery(keys);
    }

    @Override
    public Optional<StreamEvent<StoreKeyEvents.CatalogOperation>> toAddEvent(StoreKey storeKey) {
        // A key with a project yields empty, so the caller emits nothing for it; keys without one
        // become an ADD carrying the full key.
        if (storeKey.hasProject()) {
            return Optional.empty();
        }
        return Optional.of(StreamEvent.of(StoreKeyEvents.CatalogOperation.ADD, new StoreKeyEvents.Add(storeKey.getFullKey())));
    }

    @Override
    public Optional<StreamEvent<StoreKeyEvents.CatalogOperation>> toRemoveEvent(StoreKey storeKey) {
        if (storeKey.hasProject()) {
            return Optional.empty();
        }
        return Optional.of(StreamEvent.of(StoreKeyEvents.CatalogOperation.REMOVE, new StoreKeyEvents.Remove(storeKey.getFullKey())));
    }
}
