/*
 * A Guice module that wires asset serving: it installs its supporting modules, binds AssetsConfig
 * from configuration, and binds the asset services.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.asset.AssetsConfig;

public final class AssetsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new BrowserSecurityModule());
        install(new AppPathModule());
        ConfigValue.bindConfig(binder(), AssetsConfig.class);
        bind(DelegatingAssetManifest.class);
        // Anything injecting AssetLookup receives the DelegatingAssetManifest binding.
        bind(AssetLookup.class).to(DelegatingAssetManifest.class);
        bind(AssetRouteRegistry.class);
        bind(AssetCacheControl.class);
        bind(AssetManifestService.class);
        bind(AssetMappingProvider.class);
    }

    @Provides
    @Singleton
    static AssetRoots provideAssetRoots(AssetsConfig config) {
        return AssetRoots.fromClasspath(config.getResourcePath());
    }

}
