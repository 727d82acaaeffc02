/*
 * Guice wiring for edge replication: installs the session, web client and node modules, binds the
 * replication config, and maps catalog, replication and entry loading interfaces to their
 * implementations. It also supplies the optional EmptyObjectLookup binding.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.node.replication.EdgeCatalogPeriodicSyncService;

public class ReplicationModule extends BaseModule {
    @Override
    protected void configure() {
        install(new EdgeSessionModule());
        install(new WebClientModule());
        install(new EdgeNodeModule());
        // Binds Node2NodeReplicationConfig through ConfigValue so constructors such as
        // PreemptiveReplicator's can inject it.
        ConfigValue.bindConfig(binder(), Node2NodeReplicationConfig.class);

        // Requests for CatalogManager resolve to ParentCatalogSync, which is also bound below as
        // its own key.
        bind(CatalogManager.class).to(ParentCatalogSync.class);

        bind(ParentCatalogSync.class);
        bind(EdgeCatalogPeriodicSyncService.class);
        bind(ParentCatalog.class);
        bind(PreemptiveCopyMetrics.class);
        bind(ReadThroughMode.class);

        bind(ParentNodeClient.class);

        bind(CatalogReplicator.class).to(CatalogSyncService.class);

        bind(ParentEntryLoader.class).to(ReadThroughEntryLoader.class);
        // Supplies the binding for the optional EmptyObjectLookup.
        OptionalBinder.newOptionalBinder(binder(), EmptyObjectLookup.class).setBinding().to(EdgeFileStoreReplicationSource.class);
    }
}
