/*
 * Immutable reference to a file, given as a root type plus a path under that root. Jackson builds
 * it and both parts must be non-null. Two references are equal only when both the root and the
 * path match.
 */
package com.torronix.scan.eventmodel.gradle.fileref;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A file named by the root it lies under and its path relative to that root.
 */
public class FileRef_1_0 {
    public final FileRefRootType_1 root;
    public final String path;

    @JsonCreator
    public FileRef_1_0(FileRefRootType_1 root, String path) {
        this.root = Objects.requireNonNull(root);
        this.path = Objects.requireNonNull(path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileRef_1_0 that = (FileRef_1_0) o;
        // Paths are compared as plain strings, so two spellings of the same location count as
        // different references.
        return Objects.equals(root, that.root)
            && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(root, path);
    }

    @Override
    public String toString() {
        return "FileRef_1_0{" +
            "root=" + root +
            ", path=" + path +
            '}';
    }
}
