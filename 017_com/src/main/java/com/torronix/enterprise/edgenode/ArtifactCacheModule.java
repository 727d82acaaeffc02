/*
 * Wires the artifact cache into Guice. It installs the universal cache module and binds its
 * config, filters, decorators and metrics task, then adds its HTTP services and routes to shared
 * injectable sets.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.edge.node.universalcache.UniversalCacheConfig;
import com.torronix.edge.node.universalcache.UniversalCacheEntryTypeMetricsTask;

public class ArtifactCacheModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new UniversalCacheModule());

        // Guice fails injector creation unless some other module binds DefaultCatalogDao; this
        // module only declares the dependency.
        requireBinding(DefaultCatalogDao.class);

        bind(MatchingService.class).to(DefaultMatchingService.class);

        ConfigValue.bindConfig(binder(), UniversalCacheConfig.class);

        bind(CacheAccessFilter.class);
        bind(EntitlementDecorator.class);
        bind(ArtifactCacheCliVersionFilter.class);
        bind(RequestLoggingDecorator.class);

        bind(UniversalCacheEntryTypeMetricsTask.class);

        // Each call adds one implementation to the AnnotatedService bindings, three in all.
        InjectableSet.bindImplementations(binder(), AnnotatedService.class).addBinding().to(CheckInHandler.class);
        InjectableSet.bindImplementations(binder(), AnnotatedService.class).addBinding().to(UniversalCacheHttpService.class);
        InjectableSet.bindImplementations(binder(), AnnotatedService.class).addBinding().to(ArtifactExistenceService.class);

        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(ArtifactCacheRoutes.class);
    }
}
