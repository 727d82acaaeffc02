/*
 * Guice module for the edge node's cache serving. It binds the cache filters, request logging, the
 * entry-type metrics task and the cache config. It also registers the peer services and the peer
 * registry as extensions.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.edge.node.universalcache.UniversalCacheConfig;
import com.torronix.edge.node.universalcache.UniversalCacheEntryTypeMetricsTask;

public class EdgeNodeModule2 extends AbstractModule {

    @Override
    protected void configure() {
        install(new AccessTimeOffsetModule());

        // Guice fails injector creation unless some other module binds JdbcFilestoreCatalog; this
        // module only declares the need.
        requireBinding(JdbcFilestoreCatalog.class);

        bind(UniversalCacheKeyMatchingService.class).to(UniversalCacheKeyMatchingServiceImpl.class);

        ConfigValue.bindConfig(binder(), UniversalCacheConfig.class);

        bind(CacheAvailabilityFilter.class);
        bind(CacheAuditFilter.class);

        bind(CacheLookupFilter.class);

        bind(RequestLoggingDecorator.class);

        bind(UniversalCacheEntryTypeMetricsTask.class);

        // Three implementations are added to the one EdgePeerService extension point; the peer
        // registry has its own extension point below.
        ExtensionBinder.bind(binder(), EdgePeerService.class).addBinding().to(CheckInHandler.class);
        ExtensionBinder.bind(binder(), EdgePeerService.class).addBinding().to(UniversalCacheHttpService.class);
        ExtensionBinder.bind(binder(), EdgePeerService.class).addBinding().to(ExistenceHandler.class);
        ExtensionBinder.bind(binder(), EdgePeerRegistry.class).addBinding().to(EdgePeerRegistryImpl.class);
    }
}
