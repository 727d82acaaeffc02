/*
 * Derives the H2 catalog and filesystem backing locations from one required
 * FilesystemBackingH2CatalogSameDirConfig, so both share a root directory. Another module must
 * bind that config, or creating the injector fails.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2LocationConfig;

import java.nio.file.Path;

public class LocationConfigModule extends BaseModule {
    @Override
    protected void configure() {
        // Require FilesystemBackingH2CatalogSameDirConfig for populating H2LocationConfig
        requireBinding(FilesystemBackingH2CatalogSameDirConfig.class);
    }

    @Provides
    @Singleton
    H2LocationConfig provideH2LocationConfig(FilesystemBackingH2CatalogSameDirConfig fsH2SameDirConfig) {
        // Example: a cache directory of /var/cache gives an H2 base directory of /var/cache/db.
        // Passing the path through toString resolves the child on the default filesystem rather
        // than on the cache path's own filesystem.
        return Buildable.build(H2LocationConfig.class, builder ->
                builder.setBaseDirectory(Path.of(fsH2SameDirConfig.getCacheDirectory().toString(), "db"))
        );
    }

    @Provides
    @Singleton
    FileSystemBackingLocationConfig provideFileSystemBackingLocationConfig(FilesystemBackingH2CatalogSameDirConfig fsH2SameDirConfig) {
        // The backing uses the cache directory itself, so the db subdirectory of the catalog lies
        // inside the backing location.
        return Buildable.build(FileSystemBackingLocationConfig.class, builder ->
                builder.setLocation(fsH2SameDirConfig.getCacheDirectory())
        );
    }
}
