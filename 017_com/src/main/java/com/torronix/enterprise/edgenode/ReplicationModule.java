package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.node.replication.EdgeCatalogPeriodicSyncService;

/**
 * Wires replication: gRPC and HTTP clients, the parent catalog and its sync services, and
 * read-through loading of parent entries.
 */
public class ReplicationModule extends BaseModule {
    @Override
    protected void configure() {
        install(new EdgeGrpcClientModule());
        install(new EdgeHttpClientModule());
        install(new EdgeNodeModule());
        ConfigValue.bindConfig(binder(), Node2NodeReplicationConfig.class);

        bind(CatalogSyncService.class).to(ParentCatalogSyncService.class);

        bind(ParentCatalogSyncService.class);
        bind(EdgeCatalogPeriodicSyncService.class);
        bind(ParentCatalog.class);
        bind(PreemptiveCopyMetrics.class);
        bind(ReadThroughMode.class);

        bind(ParentCatalogClient.class);

        bind(ReplicationSetup.class).to(DefaultReplicationSetup.class);

        bind(ParentEntryLoader.class).to(ReadThroughEntryLoader.class);
        // Supplies the binding for the optional ReplicationSource.
        OptionalBinder.newOptionalBinder(binder(), ReplicationSource.class).setBinding().to(EdgeFileStoreReplicationSource.class);
    }
}
