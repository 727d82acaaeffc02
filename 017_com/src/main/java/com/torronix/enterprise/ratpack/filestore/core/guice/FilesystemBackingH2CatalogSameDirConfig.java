/*
 * Immutable configuration value that carries one directory path and declares a nested
 * builder-factory type; construction and JSON mapping come from the generated
 * ImmutableH2CatalogSameDirConfig and its Builder.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.ImmutableH2CatalogSameDirConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

@JsonValueStyle
@KeepNameAndProperties
public interface FilesystemBackingH2CatalogSameDirConfig extends BuildableValue<FilesystemBackingH2CatalogSameDirConfig, ImmutableH2CatalogSameDirConfig, ImmutableH2CatalogSameDirConfig.Builder> {
    Path dir();

    interface Factory2 extends ValueBuilder<FilesystemBackingH2CatalogSameDirConfig, ImmutableH2CatalogSameDirConfig.Builder> {
    }
}
