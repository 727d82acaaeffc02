/*
 * Event payload holding a single boolean flag for file system watching, set by Jackson through the
 * @JsonCreator constructor with no validation, since a primitive boolean has no null or
 * out-of-range value.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "6.6")
@PluginVersion(since = "3.4")
public class FileSystemWatchingSettings_1_0 implements EventData {

    public final boolean fileSystemWatching;

    @JsonCreator
    public FileSystemWatchingSettings_1_0(boolean fileSystemWatching) {
        this.fileSystemWatching = fileSystemWatching;
    }

    @Override
    public String toString() {
        return "FileSystemWatchingSettings_1_0{" +
            "fileSystemWatching=" + fileSystemWatching +
            '}';
    }

}
