/*
 * Event payload mapping root types to root path strings, stored through ObjectSerializer.nonNull
 * and then ObjectSerializer.unmodifiable.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.9")
public class FileRefRoots_1_0 implements EventData {

    public final Map<FileRefRootType_1, String> rootPaths;

    @JsonCreator
    public FileRefRoots_1_0(Map<FileRefRootType_1, String> rootPaths) {
        this.rootPaths = ObjectSerializer.unmodifiable(ObjectSerializer.nonNull(rootPaths));
        // The condition given to ObjectSerializer.check requires that no ABSOLUTE key is present;
        // the key set is supplied as a method reference, so it is read only if check asks for it.
        ObjectSerializer.check(!rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{" +
            "rootPaths=" + Utils.formatMap(rootPaths) +
            '}';
    }

}
