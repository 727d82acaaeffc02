/*
 * Binds node-to-node replication: the RPC support, the replication config, the catalog and
 * copy-out endpoints, and the parent-facing services that sync catalogs and copy entries in.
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
import com.torronix.enterprise.buildcachenode.RpcModule;
import com.torronix.enterprise.buildcachenode.SessionInvalidatedListener;

/**
 * ReplicationModule's bindings without its install of NodeModule, which is out of the build
 * (016's RpcServerModule is another version; NodeServicesModule and a 005 NodeAuthenticator2 are in
 * no part); the node's server module installs what NodeModule would.
 */
public final class Node2NodeReplicationModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new RpcModule());
        ConfigBinder.bindConfig(binder(), Node2NodeReplicationConfig.class);
        RpcEndpoint.bindEndpoints(binder(), AbstractNodeEndpoint.class,
            NodeCatalogHandler.class,
            NodeCatalogV2Handler.class,
            CacheEntryCopyOutHandler.class,
            ProjectCacheEntryCopyOutHandler.class
        );
        bind(ParentSyncFactory.class);
        bind(ParentReplicationManager.class);
        // ParentCatalogManager is linked to ParentReplicationManager, so both types resolve
        // through that one binding.
        bind(ParentCatalogManager.class).to(ParentReplicationManager.class);
        bind(ParentCatalogSyncJob.class);
        // Entries are copied in by CacheEntryCopyInService and looked up in the parent's catalog
        // by ParentNodeCacheEntryLoader, each bound to the interface its callers ask for.
        bind(StoreEntryReplicator.class).to(CacheEntryCopyInService.class);
        bind(ChannelTracker.class);
        bind(CatalogLookup.class).to(ParentNodeCacheEntryLoader.class);
        BindingHelper.bindHandler(binder(), ParentSessionEstablishedEvent.class, ParentReplicationManager.class);
        // Guice merges repeated newSetBinder calls for the same type, so both catalog handlers
        // join one SessionInvalidatedListener set.
        Multibinder.newSetBinder(binder(), SessionInvalidatedListener.class).addBinding().to(NodeCatalogHandler.class);
        Multibinder.newSetBinder(binder(), SessionInvalidatedListener.class).addBinding().to(NodeCatalogV2Handler.class);
        // NoOpCatalogListener is only the default; a setBinding for CatalogListener in another
        // module takes precedence.
        OptionalBinder.newOptionalBinder(binder(), CatalogListener.class).setDefault().to(NoOpCatalogListener.class);
    }
}
