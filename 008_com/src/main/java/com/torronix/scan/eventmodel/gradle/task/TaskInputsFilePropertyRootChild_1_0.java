/*
 * Immutable value for a named child with an optional byte hash and an optional parent index, built
 * by Jackson. Because the hash is an array, equality, hashing and the text form use the
 * java.util.Arrays helpers, so the array's contents decide the result, not its identity.
 */
package com.torronix.scan.eventmodel.gradle.task;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A child of a file property root: its name, hash and the index of its parent.
 */
public class TaskInputsFilePropertyRootChild_1_0 {
    public final String name;
    @Nullable
    public final byte[] hash;
    @Nullable
    public final Integer parent;

    @JsonCreator
    public TaskInputsFilePropertyRootChild_1_0(String name, @Nullable byte[] hash, @Nullable Integer parent) {
        this.name = Objects.requireNonNull(name);
        this.hash = hash;
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsFilePropertyRootChild_1_0 that = (TaskInputsFilePropertyRootChild_1_0) o;
        // Arrays.equals treats two null hashes as equal and a null against a non-null array as
        // unequal. Two distinct arrays with the same bytes match.
        return Objects.equals(name, that.name)
            && java.util.Arrays.equals(hash, that.hash)
            && Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, java.util.Arrays.hashCode(hash), parent);
    }

    @Override
    public String toString() {
        return "TaskInputsFilePropertyRootChild_1_0{" +
            "name=" + name +
            ", hash=" + java.util.Arrays.toString(hash) +
            ", parent=" + parent +
            '}';
    }
}
