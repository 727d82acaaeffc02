/*
 * Wires the node's configuration into Guice. configure installs the shared config module and binds
 * BuildCacheNodeConfig, and a static singleton provider builds the filesystem catalog settings
 * with the cache directory taken from the node's path layout.
 */
package com.torronix.buildcache.node.store;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.edgenode.ConfigValue;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;

public final class BuildCacheNodeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        // Binds the interface whose values sit under the "/node" path set on BuildCacheNodeConfig.
        ConfigValue.bindConfig(binder(), BuildCacheNodeConfig.class);
    }

    @Provides
    @Singleton
    static FilesystemBackingH2CatalogSameDirConfig provideFilesystemBackingH2CatalogSameDirConfig(NodeConfigPaths layout) {
        // Only the cache directory is set. Every other field of the catalog settings keeps
        // whatever the builder starts with.
        return Buildable.build(FilesystemBackingH2CatalogSameDirConfig.class, b -> b.setCacheDirectory(layout.cacheDir()));
    }

}
