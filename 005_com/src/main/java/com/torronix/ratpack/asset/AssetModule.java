/*
 * Wires the asset components into the injector: it pulls in the config, browser security and app
 * path modules, binds asset config, and routes every AssetManifest injection to the one
 * DelegatingAssetManifest singleton.
 */
package com.torronix.ratpack.asset;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.AppPathModule;
import com.torronix.ratpack.browsersecurity.BrowserSecurityModule;

public final class AssetModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        install(new BrowserSecurityModule());
        install(new AppPathModule());

        ConfigBinder.bindConfig(binder(), AssetsConfig.class);

        bind(DelegatingAssetManifest.class);
        // Callers that inject AssetManifest share the delegating instance, so setting its delegate
        // once makes the real manifest visible to all of them.
        bind(AssetManifest.class).to(DelegatingAssetManifest.class);

        bind(AssetsAction.class);
        bind(AssetManifestInitializer.class);

        bind(AssetsLifecycle.class);
        bind(AssetManifestProvider.class);
    }

    /**
     * Built once per injector from the configured resource path, so the zip file systems opened
     * for JAR roots stay shared until AssetRoots is closed.
     */
    @Provides
    @Singleton
    static AssetRoots provideAssetRoots(AssetsConfig config) {
        return AssetRoots.fromClasspath(config.getResourcePath());
    }
}
