/*
 * Turns entry-store keys into catalog events. A full snapshot becomes one CATALOG event that
 * carries the mapped key list. Single keys become ADD or REMOVE events. The store and replication
 * config are passed to StoreEventSourceBase, and the StoreKeyMapper decides how each key is
 * represented in an event.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.util.List;
import java.util.Optional;

@Singleton
public class CatalogEventSource extends StoreEventSourceBase<GetCacheCatalogV3Endpoint.CatalogOperation> {

    private final StoreKeyMapper converter;

    @Inject
    public CatalogEventSource(EntryStore fileStore, Node2NodeReplicationConfig node2NodeReplicationConfig, StoreKeyMapper storeKeyToEventConverter) {
        super(fileStore, node2NodeReplicationConfig);
        this.converter = storeKeyToEventConverter;
    }

    @Override
    public Event2<GetCacheCatalogV3Endpoint.CatalogOperation> eventsFor(List<StoreKey> completeSnapshot) {
        return Event2.of(GetCacheCatalogV3Endpoint.CatalogOperation.CATALOG, new GetCacheCatalogV3Endpoint.Catalog(converter.mapStoreKeys(completeSnapshot)));
    }

    @Override
    public Optional<Event2<GetCacheCatalogV3Endpoint.CatalogOperation>> addEvent(StoreKey key) {
        // When the mapper returns an empty Optional for a key, no ADD event is produced. The
        // REMOVE case below behaves the same way.
        return converter.mapStoreKey(key).map(it -> Event2.of(GetCacheCatalogV3Endpoint.CatalogOperation.ADD, new GetCacheCatalogV3Endpoint.Add(it)));
    }

    @Override
    public Optional<Event2<GetCacheCatalogV3Endpoint.CatalogOperation>> removeEvent(StoreKey key) {
        return converter.mapStoreKey(key).map(it -> Event2.of(GetCacheCatalogV3Endpoint.CatalogOperation.REMOVE, new GetCacheCatalogV3Endpoint.Remove(it)));
    }
}
