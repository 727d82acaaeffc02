/*
 * Immutable event payload holding one boolean flag, fileSystemWatching, which the Jackson creator
 * constructor sets once and nothing changes afterward. equals, hashCode and toString all derive
 * from that single field, so two instances with the same flag compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "6.6")
@PluginVersion(since = "3.4")
public class FileSystemWatchingSettings_1_0 implements EventData {

    public final boolean fileSystemWatching;

    @JsonCreator
    public FileSystemWatchingSettings_1_0(boolean fileSystemWatching) {
        this.fileSystemWatching = fileSystemWatching;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FileSystemWatchingSettings_1_0 that = (FileSystemWatchingSettings_1_0) o;
        // Equality depends only on the flag's value. The getClass check above means an instance of
        // any subclass never equals an instance of this class.
        return fileSystemWatching == that.fileSystemWatching;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileSystemWatching);
    }

    @Override
    public String toString() {
        return "FileSystemWatchingSettings_1_0{" +
            "fileSystemWatching=" + fileSystemWatching +
            '}';
    }
}
