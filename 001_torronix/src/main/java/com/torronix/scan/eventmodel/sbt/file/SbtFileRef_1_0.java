/*
 * Identifies a file by a root plus a relative path, as a value that compares and hashes on both.
 */
package com.torronix.scan.eventmodel.sbt.file;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;

import java.util.Objects;

/**
 * A file named by a path relative to one of the known roots.
 */
@SbtPluginVersion(since = "0.9")
public class SbtFileRef_1_0 {

    public final SbtFileRefRootType_1_0 root;

    public final String path;

    public SbtFileRef_1_0(SbtFileRefRootType_1_0 root, String path) {
        this.root = root;
        this.path = EventValues.normalize(path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtFileRef_1_0 that = (SbtFileRef_1_0) o;
        // The root is compared by reference with ==, while the path uses Objects.equals, so two
        // null paths match.
        return root == that.root && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(root, path);
    }
}
