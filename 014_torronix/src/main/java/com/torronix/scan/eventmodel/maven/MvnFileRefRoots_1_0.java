/*
 * Holds a map from file-reference root types to root path strings, stored through
 * Preconditions.copyOfMap. The constructor rejects any map that has the ABSOLUTE key, so an
 * instance built through it never carries that root type.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnFileRefRoots_1_0 implements EventData {

    public final Map<MvnFileRefRootType_1, String> rootPaths;

    @JsonCreator
    public MvnFileRefRoots_1_0(Map<MvnFileRefRootType_1, String> rootPaths) {
        this.rootPaths = Preconditions.copyOfMap(rootPaths);
        // The check reads the argument rootPaths, not the stored field, and runs after the copy
        // line; rootPaths::keySet is passed in to describe the keys present when the check fails.
        Preconditions.checkArgument(!rootPaths.containsKey(MvnFileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnFileRefRoots_1_0 that = (MvnFileRefRoots_1_0) o;
        return Objects.equals(rootPaths, that.rootPaths);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rootPaths);
    }

    @Override
    public String toString() {
        return "MvnFileRefRoots_1_0{" +
            "rootPaths=" + Utils.formatMap(rootPaths) +
            '}';
    }
}
