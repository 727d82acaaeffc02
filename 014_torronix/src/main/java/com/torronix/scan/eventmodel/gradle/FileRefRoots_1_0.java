package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

/**
 * This is publicly available since Gradle 2.0 and appeared in the 1.9 plugin implementation.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.9")
public class FileRefRoots_1_0 implements EventData {

    public final Map<FileRefRootType_1, String> rootPaths;

    @JsonCreator
    public FileRefRoots_1_0(Map<FileRefRootType_1, String> rootPaths) {
        // A null map is stored as an empty map, and the check below reads the stored map.
        this.rootPaths = Preconditions.nullToEmpty(rootPaths);

        // absolute paths are not a root type
        Preconditions.checkArgument(!this.rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), this.rootPaths::keySet);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileRefRoots_1_0 that = (FileRefRoots_1_0) o;

        return Objects.equals(this.rootPaths, that.rootPaths);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootPaths);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{" +
            "rootPaths=" + Utils.summarize(rootPaths) +
            '}';
    }
}
