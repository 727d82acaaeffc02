/*
 * Value object pairing an archive type with a map of properties, compared and hashed by both.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;

/**
 * Describes the artifact.
 */
public final class ArtifactDescriptor {

    /**
     * Default descriptor for the artifact, used where no descriptor could be determined.
     */
    public static final ArtifactDescriptor UNKNOWN = new ArtifactDescriptor(ArchiveType.UNKNOWN, ImmutableMap.of());

    /**
     * UNKNOWN is the type of the default descriptor; TAR_GZ is the only concrete archive type.
     */
    public enum ArchiveType {
        UNKNOWN, TAR_GZ
    }

    public final ArchiveType type;

    /** Map of properties describing the artifact. */
    public final Map<String, String> properties;

    /**
     * The map is stored as passed, so equality and the hash follow any later change to it.
     */
    public ArtifactDescriptor(ArchiveType type, Map<String, String> properties) {
        this.type = type;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArtifactDescriptor that = (ArtifactDescriptor) o;
        return type == that.type && Objects.equals(properties, that.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, properties);
    }
}
