/*
 * Configuration that gives the file system path of the store's backing location, built through
 * ImmutableFileSystemBackingLocationConfig.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;
import java.nio.file.Paths;

@ConfigMarker
@KeepNameAndProperties
public interface FileSystemBackingLocationConfig extends Buildable<FileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig.Builder> {

    /**
     * The default is an absolute path under /tmp, so it does not depend on the working directory.
     */
    default Path getLocation() {
        return Paths.get("/tmp/gradle/build-cache/store");
    }

    interface Builder extends ConfigBuilder<FileSystemBackingLocationConfig, ImmutableFileSystemBackingLocationConfig.Builder> {}

}
