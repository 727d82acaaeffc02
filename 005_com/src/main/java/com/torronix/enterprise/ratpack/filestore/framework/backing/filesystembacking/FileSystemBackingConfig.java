/*
 * Configuration read from /filestore/backing/filesystem. Its only setting is the maximum size of
 * the key-to-file path cache. The Immutable class and its Builder implement this interface and
 * fall back to the default below when no value is supplied.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.BuildableBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
@ConfigMarker
@ConfigLocation(value = "/filestore/backing/filesystem")
@ConfigPath("/filestore/backing/filesystem")
public interface FileSystemBackingConfig extends Buildable<FileSystemBackingConfig, ImmutableFileSystemBackingConfig, ImmutableFileSystemBackingConfig.Builder> {

    /**
     * Max size of cache for key -> file.
     */
    default int getPathCacheMaxSize() {
        // Used whenever the builder or the JSON input leaves pathCacheMaxSize unset.
        return 10_000;
    }

    interface ConfigBuilder extends BuildableBuilder<FileSystemBackingConfig, ImmutableFileSystemBackingConfig.Builder> {
    }

}
