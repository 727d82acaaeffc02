/*
 * Guice module that wires parent-node catalog replication. It installs the config and node-to-node
 * modules, binds the replication config, and registers both catalog sources and both catalog
 * services as endpoints. It then maps the catalog and replication interfaces to their
 * implementations and leaves CatalogListener open for other modules to override.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.buildcache.common.replication.ParentNodeCatalogPeriodicSyncService;

public final class ParentNodeReplicationModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new Node2NodeModule());

        ConfigValue.bindConfig(binder(), Node2NodeReplicationConfig.class);

        EndpointBindings.bindEndpoints(binder(), AbstractNode2NodeService.class,
            V2CatalogSource.class,
            V3CatalogSource.class,
            CatalogV2Service.class,
            CatalogV3Service.class);

        bind(ReplicationConnectionProvider.class);
        // Connections are built on demand by the singleton provider, which picks the protocol from
        // the parent's version.
        bind(ReplicationConnectionSupplier.class).to(ReplicationConnectionProvider.class);

        bind(CatalogListenerImpl.class);
        // The same CatalogListenerImpl binding serves as the CatalogManager and also receives
        // session-established events.
        bind(CatalogManager.class).to(CatalogListenerImpl.class);

        bind(ParentNodeCatalogPeriodicSyncService.class);
        bind(CatalogReplicator.class).to(CatalogSyncService.class);

        bind(StreamCancellationHandler.class);

        bind(CacheEntryLoader.class).to(StoreKeyConverterImpl.class);
        ListenerBindings.bindListenerType(binder(), SessionEstablishedEvent.class, CatalogListenerImpl.class);

        // Guice merges both set bindings, so invalidation notices reach both catalog sources.
        Multibinder.newSetBinder(binder(), NodeInvalidatedListener.class).addBinding().to(V2CatalogSource.class);
        Multibinder.newSetBinder(binder(), NodeInvalidatedListener.class).addBinding().to(V3CatalogSource.class);

        // The no-op listener is used only when no other module sets a binding for CatalogListener.
        OptionalBinder.newOptionalBinder(binder(), CatalogListener.class).setDefault().to(NoOpCatalogListener.class);
    }
}
