/*
 * Holds a map from root type to root path string. After storing the map, the constructor calls
 * a_2.a with the condition that ABSOLUTE is not among its keys. Equality, hashing and printing use
 * only the map.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class FileRefRoots_1_0 implements EventData {

    public final Map<FileRefRootType_1, String> rootPaths;

    @JsonCreator
    public FileRefRoots_1_0(
        Map<FileRefRootType_1, String> rootPaths
    ) {
        this.rootPaths = a_2.a(a_2.b(rootPaths));
        // rootPaths here is the constructor parameter, not the stored field. The key set is
        // supplied as a method reference, so it is computed only if a_2.a invokes it.
        a_2.a(!rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileRefRoots_1_0 that = (FileRefRoots_1_0) o;
        return Objects.equals(rootPaths, that.rootPaths);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootPaths);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{" +
            "rootPaths=" + Utils.a(rootPaths) +
            '}';
    }
}
