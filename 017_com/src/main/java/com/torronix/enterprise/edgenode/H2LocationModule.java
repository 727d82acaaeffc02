/*
 * Derives both storage locations from one cache directory config. The H2 database goes in its db
 * subdirectory, and the file-system backing uses the directory itself, so the two always sit
 * together. requireBinding makes injector creation fail if no
 * FilesystemBackingH2CatalogSameDirConfig is bound.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2LocationConfig;

import java.nio.file.Path;

public class H2LocationModule extends BaseModule {

    @Override
    protected void configure() {
        requireBinding(FilesystemBackingH2CatalogSameDirConfig.class);
    }

    @Provides
    @Singleton
    H2LocationConfig provideH2LocationConfig(FilesystemBackingH2CatalogSameDirConfig fsH2SameDirConfig) {
        // Joining via toString resolves in the default file system, so a cache directory of
        // /var/cache gives /var/cache/db.
        return BuildableValue.build(H2LocationConfig.class, builder ->
                builder.directory(Path.of(fsH2SameDirConfig.getCacheDirectory().toString(), "db"))
        );
    }

    @Provides
    @Singleton
    FileSystemBackingLocationConfig provideFileSystemBackingLocationConfig(FilesystemBackingH2CatalogSameDirConfig fsH2SameDirConfig) {
        return BuildableValue.build(FileSystemBackingLocationConfig.class, builder ->
                builder.withCacheDirectory(fsH2SameDirConfig.getCacheDirectory())
        );
    }

}
