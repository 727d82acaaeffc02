/*
 * Immutable configuration for the filesystem backing, bound from the /filestore/backing/filesystem
 * config path, with a nested builder-factory type for the generated immutable class.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableFileSystemBackingConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
@JsonImmutableStyle
@ConfigPath(value = "/filestore/backing/filesystem")
public interface FileSystemBackingConfig extends BuildableValue<FileSystemBackingConfig, ImmutableFileSystemBackingConfig, ImmutableFileSystemBackingConfig.Builder> {
    /**
     * Returns 10000 unless an implementation overrides this default method.
     */
    default int maxEntries() {
        return 10000;
    }


    interface Factory2 extends ValueBuilder<FileSystemBackingConfig, ImmutableFileSystemBackingConfig.Builder> {
    }
}
