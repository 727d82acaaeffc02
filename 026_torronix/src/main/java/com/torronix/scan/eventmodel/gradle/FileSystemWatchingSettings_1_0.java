/*
 * Records whether file system watching was on as a single boolean event payload. Jackson builds it
 * through the annotated constructor, and toString prints the flag.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class FileSystemWatchingSettings_1_0 implements EventData {
    public final boolean fileSystemWatching;

    @JsonCreator
    public FileSystemWatchingSettings_1_0(boolean fileSystemWatching) {
        this.fileSystemWatching = fileSystemWatching;
    }

    @Override
    public String toString() {
        return "FileSystemWatchingSettings_1_0{fileSystemWatching=" + fileSystemWatching + '}';
    }
}
