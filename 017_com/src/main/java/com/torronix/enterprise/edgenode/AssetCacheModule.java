/*
 * Wires the asset cache into Guice: it binds its config, adds the asset routes to the server
 * configurers, and adds the storage overhead provider to the set of size providers. Two singleton
 * providers build the disk cache and the seeder. Both take their temp folder from the node's tmp
 * dir, so the seeder writes into the same folder the cache publishes from.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.torronix.edge.node.assets.AssetStorageOverheadProvider;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Dependency Injection container for the shared asset cache module.
 */
public class AssetCacheModule extends AbstractModule {
    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), AssetCacheConfig.class);

        // Register the asset routes with the main server.
        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(AssetCacheRoutes.class);

        // Bound under its own type as well as through the SizeProvider set below.
        bind(AssetStorageOverheadProvider.class);
        // expose the asset storage overhead as a size provider
        Multibinder.newSetBinder(binder(), SizeProvider.class)
                .addBinding().to(AssetStorageOverheadProvider.class);
    }

    @Provides
    @Singleton
    static AssetDiskCache provideDiskCache(NodeConfigPaths nodeConfigPaths, AssetCacheConfig config,
                                           PrometheusMeterRegistry meterRegistry) throws IOException {
        Path assetsFolder = nodeConfigPaths.cacheDir().resolve(AssetCacheRoutes.PATH_SEGMENT);
        Path tempFolder = nodeConfigPaths.tmpDir();
        AssetDiskCache cache = new AssetDiskCache(assetsFolder, tempFolder, config.getMaxSize());
        // Must run before the file store checks, because Files.getFileStore fails on paths that
        // don't exist yet; it also loads the index so the gauge reports existing assets.
        cache.ensureDirectories();

        // Assets are published from the temp folder by hard link or atomic move, both of which need a
        // single file system.
        FileStore assetFs = Files.getFileStore(assetsFolder);
        FileStore tempFs = Files.getFileStore(tempFolder);
        if (!assetFs.equals(tempFs)) {
            throw new IllegalStateException("Asset cache requires its assets directory and temp directory on the same filesystem, " +
                    "but " + assetsFolder + " is on " + assetFs + " and " + tempFolder + " is on " + tempFs);
        }

        // The gauge calls totalSize on each read, so it follows the index rather than rescanning
        // the disk.
        Gauge.builder("edge.service.assets.folder.size", cache, AssetDiskCache::totalSize).register(meterRegistry);
        return cache;
    }

    @Provides
    @Singleton
    static AssetSeeder provideAssetFetchService(AssetUploadClient uploadClient, AssetDiskCache diskCache,
                                                AssetMetrics assetMetrics, NodeConfigPaths nodeConfigPaths) {
        // The seeder gets the same tmp dir that the cache provider checked for being on the
        // cache's file system.
        return new AssetSeeder(uploadClient, diskCache, assetMetrics, nodeConfigPaths.tmpDir());
    }
}
