/*
 * Carries a map from file reference root types to root path strings as event data, built by
 * Jackson through the annotated constructor and printed through Utils.mapToString.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion
@PluginVersion
public class FileRefRoots_1_0 implements EventData {
    public final Map<FileRefRootType_1, String> rootPaths;

    @JsonCreator
    public FileRefRoots_1_0(Map<FileRefRootType_1, String> rootPaths) {
        this.rootPaths = Preconditions.checkNoNullEntries(Preconditions.requireNonNull(rootPaths));
        // The ABSOLUTE type must never appear as a key. The key set is passed as a method
        // reference, not a computed value, so it is only produced if checkState asks for it.
        Preconditions.checkState(!rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{rootPaths=" + Utils.mapToString(rootPaths) + '}';
    }
}
