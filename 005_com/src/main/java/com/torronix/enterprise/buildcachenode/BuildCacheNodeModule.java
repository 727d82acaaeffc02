/*
 * Guice module that wires the build cache node. It installs the controller client, crypto, cache,
 * persistence, core services and too-large modules, binds the node's services, and supplies the
 * config-model migration registry as a singleton.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeModule;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

public final class BuildCacheNodeModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new ControllerClientModule());
        install(new CryptoModule());
        install(new CacheModule());
        install(new PersistenceModule());
        install(new CoreServicesModule());
        install(new BuildCacheNodeTooLargeModule());

        bind(NodeConfigurationService.class);
        // Anything that injects UiSession receives the NodeConfigurationService binding.
        bind(UiSession.class).to(NodeConfigurationService.class);

        bind(NodeService.class);
        bind(NodeSupportService.class);

        // Passes BindingHelper the StorageStateChangedEvent type with ConfigurationChangeHandler
        // as its handler, then registers ConfiguredOperation as a service.
        BindingHelper.bindHandler(binder(), StorageStateChangedEvent.class, ConfigurationChangeHandler.class);
        BindingHelper.bindService(binder(), ConfiguredOperation.class);
    }

    @Provides
    @Singleton
    static ModelMigrations<NodeConfigurationMarker, NodeConfigurationFileModel_5> provideNodeConfigurationFileModel() {
        return ConfigModels.registry();
    }
}
