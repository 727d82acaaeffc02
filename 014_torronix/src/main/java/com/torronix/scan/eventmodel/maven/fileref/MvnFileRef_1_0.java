/*
 * A value object naming a file by root and relative path, with equality and hashing over both
 * parts so equal references can serve as keys. Jackson builds it through the two-argument creator.
 */
package com.torronix.scan.eventmodel.maven.fileref;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

/**
 * A file named by the root it lies under and its path relative to that root.
 */
@MavenExtensionVersion(since = "1.0")
public class MvnFileRef_1_0 {
    public final MvnFileRefRootType_1 root;
    public final String path;

    @JsonCreator
    public MvnFileRef_1_0(MvnFileRefRootType_1 root, String path) {
        // Both parts are required: requireNonNull throws NullPointerException at construction,
        // which is why equals can call path.equals without a null check.
        this.root = Objects.requireNonNull(root);
        this.path = Objects.requireNonNull(path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MvnFileRef_1_0.
        if (o == null || getClass() != o.getClass()) return false;
        MvnFileRef_1_0 that = (MvnFileRef_1_0) o;
        return root == that.root && path.equals(that.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal references always hash alike.
        return Objects.hash(root, path);
    }

    @Override
    public String toString() {
        return "MvnFileRef_1_0{" +
            "root=" + root +
            ", path=" + path +
            '}';
    }
}
