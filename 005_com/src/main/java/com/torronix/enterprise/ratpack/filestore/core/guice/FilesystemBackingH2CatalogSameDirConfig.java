/*
 * Configuration with a single cache directory, from which LocationConfigModule derives both the
 * filesystem backing location and the H2 catalog directory.
 * ImmutableFilesystemBackingH2CatalogSameDirConfig implements it. Its builder rejects a null
 * directory, and build fails when the directory is unset.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

@ApiDto
@KeepNameAndProperties
public interface FilesystemBackingH2CatalogSameDirConfig extends Buildable<FilesystemBackingH2CatalogSameDirConfig, ImmutableFilesystemBackingH2CatalogSameDirConfig, ImmutableFilesystemBackingH2CatalogSameDirConfig.ImmutableConfigBuilder> {

    public interface ConfigBuilder extends com.torronix.enterprise.buildcachenode.ConfigBuilder<FilesystemBackingH2CatalogSameDirConfig, ImmutableFilesystemBackingH2CatalogSameDirConfig.ImmutableConfigBuilder>{}

    /**
     * Required; the backing is placed at this path and the H2 catalog under its db child.
     */
    Path getCacheDirectory();
}
