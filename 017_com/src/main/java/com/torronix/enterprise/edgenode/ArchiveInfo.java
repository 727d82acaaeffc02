/*
 * Describes an archive by a type tag and a string property map, with value equality over both
 * fields, so two instances with the same type and equal maps compare and hash alike.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;

public final class ArchiveInfo {

    /**
     * Shared placeholder of UNKNOWN type with an empty immutable map; it equals any other UNKNOWN
     * info whose map is empty.
     */
    public static final ArchiveInfo EMPTY = new ArchiveInfo(ArchiveType.UNKNOWN, ImmutableMap.of());

    public enum ArchiveType {
        UNKNOWN,
        TAR_GZ
    }

    public final ArchiveType type;
    public final Map<String, String> properties;

    public ArchiveInfo(ArchiveType type, Map<String, String> properties) {
        this.type = type;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArchiveInfo that = (ArchiveInfo) o;
        return type == that.type &&
            Objects.equals(properties, that.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, properties);
    }

}
