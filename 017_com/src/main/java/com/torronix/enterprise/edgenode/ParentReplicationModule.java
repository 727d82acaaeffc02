/*
 * Guice wiring for replication from a parent node. It installs the session, web client and upload
 * modules, binds the replication config, and maps CatalogManager, CatalogReplicator and
 * ParentEntryLoader to their implementations.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.node.replication.EdgeCatalogPeriodicSyncService;

public class ParentReplicationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EdgeSessionModule());
        install(new WebClientModule());
        install(new StoreEntryUploadModule());
        ConfigValue.bindConfig(binder(), Node2NodeReplicationConfig.class);
        bind(CatalogManager.class).to(ParentCatalogSync.class);
        bind(ParentCatalogSync.class);
        bind(EdgeCatalogPeriodicSyncService.class);

        bind(ParentCatalog.class);
        bind(PreemptiveCopyMetrics.class);
        bind(ReadThroughMode.class);
        bind(ParentNodeClient.class);
        bind(CatalogReplicator.class).to(CatalogSyncService.class);
        bind(ParentEntryLoader.class).to(ReadThroughEntryLoader.class);

        // setBinding takes precedence over any default set for EmptyObjectLookup;
        // PreemptiveCopyScheduler receives this binding as its replication source.
        OptionalBinder.newOptionalBinder(binder(), EmptyObjectLookup.class).setBinding().to(EdgeFileStoreReplicationSource.class);
    }
}
