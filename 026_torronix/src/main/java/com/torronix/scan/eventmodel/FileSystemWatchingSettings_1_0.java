package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Gradle settings that influence how changes in the file system are treated for all projects of the build.
 *
 */
@GradleVersion(version = "6.6")
@PluginVersion(a = "3.4")
public class FileSystemWatchingSettings_1_0 implements EventData {

    /** If file watching is enabled or not. */
    public final boolean fileSystemWatching;

    /**
     * Creates new instance.
     * @param fileSystemWatching if file system watching is enabled
     */
    @JsonCreator
    public FileSystemWatchingSettings_1_0(boolean fileSystemWatching) {
        // A plain boolean, so watching is always known and never null.
        this.fileSystemWatching = fileSystemWatching;
    }

    @Override
    public String toString() {
        // Prints only the single flag.
        return "FileSystemWatchingSettings_1_0{fileSystemWatching=" + fileSystemWatching + '}';
    }
}
