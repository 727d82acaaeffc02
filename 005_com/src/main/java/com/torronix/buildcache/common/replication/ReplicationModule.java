/*
 * Wires node-to-node replication into Guice. It installs the RPC and node modules, binds the
 * replication config, and registers the four endpoints that serve catalogs and entries to other
 * nodes. It also binds the parent-side services that sync catalogs and copy entries in.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.parent.ParentSessionEstablishedEvent;
import com.torronix.enterprise.app.rpc.server.RpcEndpoint;
import com.torronix.enterprise.buildcachenode.AbstractNodeEndpoint;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.NodeModule;
import com.torronix.enterprise.buildcachenode.RpcModule;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedListener;

public final class ReplicationModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new RpcModule());
        install(new NodeModule());

        ConfigBinder.bindConfig(binder(), Node2NodeReplicationConfig.class);

        RpcEndpoint.bindEndpoints(binder(), AbstractNodeEndpoint.class,
            NodeCatalogHandler.class,
            NodeCatalogV2Handler.class,
            CacheEntryCopyOutHandler.class,
            ProjectCacheEntryCopyOutHandler.class
        );

        bind(ParentSyncFactory.class);
        bind(ParentReplicationManager.class);
        // The manager is a singleton, so this interface, the event handler binding and direct
        // injection all reach the same instance.
        bind(ParentCatalogManager.class).to(ParentReplicationManager.class);
        bind(ParentCatalogSyncJob.class);
        bind(StoreEntryReplicator.class).to(CacheEntryCopyInService.class);
        bind(ChannelTracker.class);

        bind(CatalogLookup.class).to(ParentNodeCacheEntryLoader.class);

        BindingHelper.bindHandler(binder(), ParentSessionEstablishedEvent.class, ParentReplicationManager.class);

        // Both calls add to one set, so session invalidation reaches both catalog handlers. Being
        // singletons, these are the same instances that serve the endpoints.
        Multibinder.newSetBinder(binder(), SessionInvalidatedListener.class)
            .addBinding()
            .to(NodeCatalogHandler.class);
        Multibinder.newSetBinder(binder(), SessionInvalidatedListener.class)
            .addBinding()
            .to(NodeCatalogV2Handler.class);

        // A no-op catalog listener is the default, and another module can replace it with
        // setBinding.
        OptionalBinder.newOptionalBinder(binder(), CatalogListener.class)
            .setDefault().to(NoOpCatalogListener.class);
    }

}
