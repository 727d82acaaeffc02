/*
 * Holds one extension record as event data. The record has an id, optional Maven coordinates, an
 * optional file reference and realm name, an application type, and the MvnExtensionListener_1_0
 * entries attached to it. Instances are built through the Jackson @JsonCreator constructor and
 * compared field by field. Two records are equal only when all eight fields match, and listener
 * order counts.
 */
package com.torronix.scan.eventmodel.maven.extensions;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.List;
import java.util.Objects;

/**
 * Event data describing one loaded extension; the annotations state the minimum Maven version and
 * extension version. Only type and listeners go through ObjectSerializer.checkNotNull. The five coordinate and location
 * fields are annotated nullable and are stored unchecked.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.15")
public class MvnExtension_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String groupId;

    @Nullable
    public final String artifactId;

    @Nullable
    public final String version;

    @Nullable
    public final MvnFileRef_1_0 location;

    @Nullable
    public final String realmName;

    public final MvnExtensionApplicationType_1 type;

    public final List<MvnExtensionListener_1_0> listeners;

    @JsonCreator
    public MvnExtension_1_0(
            @HashId long id,
            @Nullable String groupId,
            @Nullable String artifactId,
            @Nullable String version,
            @Nullable MvnFileRef_1_0 location,
            @Nullable String realmName,
            MvnExtensionApplicationType_1 type,
            List<MvnExtensionListener_1_0> listeners
    ) {
        this.id = id;
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.location = location;
        this.realmName = realmName;
        this.type = ObjectSerializer.checkNotNull(type);
        this.listeners = ObjectSerializer.checkNotNull(listeners);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnExtension_1_0 that = (MvnExtension_1_0) o;
        // id and type are compared with ==, which works for a primitive and for enum constants.
        // The other fields use Objects.equals, so two null groupIds count as equal.
        return id == that.id
                && Objects.equals(groupId, that.groupId)
                && Objects.equals(artifactId, that.artifactId)
                && Objects.equals(version, that.version)
                && Objects.equals(location, that.location)
                && Objects.equals(realmName, that.realmName)
                && type == that.type
                && Objects.equals(listeners, that.listeners);
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals, so equal records get equal hash codes. id is
        // boxed to a Long for Objects.hash.
        return Objects.hash(id, groupId, artifactId, version, location, realmName, type, listeners);
    }

    @Override
    public String toString() {
        // Nullable strings print inside quotes, so a null groupId shows as groupId='null', which
        // is the same text as the string "null".
        return "MvnExtension_1_0{"
                + "id=" + id
                + ", groupId='" + groupId + '\''
                + ", artifactId='" + artifactId + '\''
                + ", version='" + version + '\''
                + ", location=" + location
                + ", realmName='" + realmName + '\''
                + ", type=" + type
                + ", listeners=" + listeners
                + '}';
    }

}
