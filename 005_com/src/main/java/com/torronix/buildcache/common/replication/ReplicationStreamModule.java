/*
 * Provides the two catalog replication sources as singletons, each under its own qualifier.
 * Version-two operations come from StoreReplicator and version-three operations from
 * CatalogReplicator, both built over the same file store, config and key resolver. Each catalog
 * handler injects one of these qualifiers, so a handler and its session listener share one source.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Operation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogOperation;
import com.torronix.enterprise.buildcachenode.StoreKeyResolver;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;

public class ReplicationStreamModule extends AbstractModule {
    @Provides
    @Singleton
    @ReplicationQualifier
    static ReplicationSource<CatalogV2Operation> provideCatalogV2Source(
        FileStore fileStore,
        Node2NodeReplicationConfig config,
        StoreKeyResolver storeKeyToEventConverter
    ) {
        return new StoreReplicator(fileStore, config, storeKeyToEventConverter);
    }

    @Provides
    @Singleton
    @ReplicationBinding
    static ReplicationSource<CatalogOperation> provideCatalogV3Source(
        FileStore fileStore,
        Node2NodeReplicationConfig config,
        StoreKeyResolver storeKeyToEventConverter
    ) {
        return new CatalogReplicator(fileStore, config, storeKeyToEventConverter);
    }
}
