/*
 * Guice module that binds the two catalog event sources as singletons. The qualified V2 source
 * emits store-key events through StoreKeyEventSource, and the alternate-qualified V3 source emits
 * catalog operations through CatalogEventSource. Both are built from the same entry store,
 * replication config and key mapper, and V2CatalogSource and V3CatalogSource inject them by these
 * qualifiers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

public class CatalogStreamModule extends AbstractModule {
    @Provides
    @Singleton
    @ReplicationQualifier
    static CatalogStreamSource<StoreKeyEvents.Event> provideV2Source(EntryStore fileStore,
                                                         Node2NodeReplicationConfig config,
                                                         StoreKeyMapper storeKeyToEventConverter) {
        return new StoreKeyEventSource(fileStore, config, storeKeyToEventConverter);
    }

    @Provides
    @Singleton
    @ReplicationQualifierAlt
    static CatalogStreamSource<CatalogV3Events.CatalogOperation> provideV3Source(EntryStore fileStore,
                                                                                 Node2NodeReplicationConfig config,
                                                                                 StoreKeyMapper storeKeyToEventConverter) {
        return new CatalogEventSource(fileStore, config, storeKeyToEventConverter);
    }
}
