/*
 * A value object naming who owns a console output line, by owner type and goal execution id.
 * Jackson builds it through the creator, equality and hashing cover both fields, and toString
 * prints them for logs.
 */
package com.torronix.scan.eventmodel.maven.output;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

/**
 * The owner of a line of console output: its type and the id of the goal execution.
 */
@MavenExtensionVersion(since = "1.2")
public class MvnOutputOwnerRef_1_0 {
    public final MvnOutputOwnerRefType_1 type;
    public final long id;

    @JsonCreator
    public MvnOutputOwnerRef_1_0(MvnOutputOwnerRefType_1 type, @HashId long id) {
        // Only the type can be null and is rejected here; id is a primitive long and always has a
        // value.
        this.type = Objects.requireNonNull(type);
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnOutputOwnerRef_1_0 that = (MvnOutputOwnerRef_1_0) o;
        return id == that.id && type == that.type;
    }

    /**
     * Uses the same two fields as equals, so refs that are equal always produce the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return "MvnOutputOwnerRef_1_0{" +
            "type=" + type +
            ", id=" + id +
            '}';
    }
}
