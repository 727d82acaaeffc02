/*
 * Event data that maps file-reference root types to path strings. It keeps an unmodifiable copy of
 * the map, which must not contain the ABSOLUTE root type.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Callable;

@PluginVersion
@GradleVersion
public class FileRefRoots_1_0 implements EventData {

    public final Map<FileRefRootType_1, String> rootPaths;

    @JsonCreator
    public FileRefRoots_1_0(Map<FileRefRootType_1, String> rootPaths) {
        this.rootPaths = Preconditions.unmodifiableMap(Preconditions.copyOf(rootPaths));
        // The check reads the caller's map rather than the copy, and on failure the message lists
        // that map's key set.
        Preconditions.checkArgument(!rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), (Callable<Object> & Serializable) rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{" +
            "rootPaths=" + Utils.formatMap(rootPaths) +
            '}';
    }

}
