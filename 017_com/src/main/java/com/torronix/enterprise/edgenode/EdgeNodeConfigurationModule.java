/*
 * Guice wiring for the edge node's configuration layer: it installs the supporting modules, binds
 * NodeConfigService as the ConfigurationService implementation and registers the event plumbing.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

public final class EdgeNodeConfigurationModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new ControllerClientModule());
        install(new ClockModule());
        install(new CacheModule2());
        install(new PersistenceModule());
        install(new EventModule());
        install(new BuildCacheNodeTooLargeModule());
        install(new OptionalUiAccessModule());

        bind(NodeConfigService.class);
        bind(ConfigurationService.class).to(NodeConfigService.class);
        bind(NodeConfigHolder.class);
        bind(NodeConfigurationLoader.class);

        // SettingsEventHandler receives StorageStateChanged events so cache limits follow storage
        // changes. The AnonymousAccessEvent set is what NodeConfigService.applySettings dispatches
        // to before it updates the cache.
        ExecutionEvent.bindListenerType(binder(), StorageStateChanged.class, SettingsEventHandler.class);
        ExecutionEvent.declareListenerSet(binder(), AnonymousAccessEvent.class);
    }

    @Provides
    @Singleton
    static VersionedModel<NodeCacheUserMarker, NodeConfigurationFileModel_5> provideNodeStore() {
        return ConfigModelRegistry.registry();
    }

}
