/*
 * Guice module that installs ConfigModule, registers BuildCacheNodeConfig through
 * ConfigValue.bindConfig, and provides one shared filesystem store config whose cache directory
 * comes from the node's path layout.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;

public final class BuildCacheNodeModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ConfigModule());
        ConfigValue.bindConfig(binder(), BuildCacheNodeConfig.class);
    }

    @Provides
    @Singleton
    static FilesystemBackingH2CatalogSameDirConfig provideFilesystemConfig(NodeConfigPaths layout) {
        // Only the cache directory is set here; every other attribute keeps whatever value the
        // builder gives by default.
        return Buildable.build(FilesystemBackingH2CatalogSameDirConfig.class, builder -> builder
                .setCacheDirectory(layout.cacheDir()));
    }
}
