/*
 * Declares where the file store keeps its files as an immutable value with a builder; it declares
 * no @ConfigPath of its own.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableFileSystemBackingLocationConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;
import java.nio.file.Paths;

@KeepNameAndProperties
@JsonImmutableStyle
public interface FileSystemBackingLocationConfig extends BuildableValue<FileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig.Builder> {
    /**
     * The default is an absolute path under /tmp, resolved with the platform's default file system
     * when this method is called.
     */
    default Path getLocation() {
        return Paths.get("/tmp/gradle/build-cache/store");
    }

    interface Builder extends ValueBuilder<FileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig.Builder> {}
}
