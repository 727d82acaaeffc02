/*
 * Immutable event that describes a plugin by id, name, the strings groupId, artifactId and
 * version, a goal prefix and a required Maven version string. Only groupId, artifactId and version
 * pass through Preconditions.checkNotNull. name, goalPrefix and requiredMavenVersion are stored as
 * given and may be null. equals, hashCode and toString cover all seven fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnPlugin_1_0 implements EventData {

    public final long id;
    public final String name;
    public final String groupId;
    public final String artifactId;
    public final String version;
    public final String goalPrefix;
    public final String requiredMavenVersion;

    /**
     * Seven parameters, six of them Strings, so argument positions decide which field each value
     * fills.
     */
    @JsonCreator
    public MvnPlugin_1_0(
        @HashId long id,
        String name,
        String groupId,
        String artifactId,
        String version,
        String goalPrefix,
        String requiredMavenVersion
    ) {
        this.id = id;
        // name is not checked, unlike the three values below. A null name prints as name='null' in
        // toString.
        this.name = name;
        this.groupId = Preconditions.checkNotNull(groupId);
        this.artifactId = Preconditions.checkNotNull(artifactId);
        this.version = Preconditions.checkNotNull(version);
        this.goalPrefix = goalPrefix;
        this.requiredMavenVersion = requiredMavenVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnPlugin_1_0 that = (MvnPlugin_1_0) o;
        // Objects.equals treats two nulls as equal, so events that both lack goalPrefix or
        // requiredMavenVersion still match on those fields.
        return id == that.id &&
            Objects.equals(name, that.name) &&
            Objects.equals(groupId, that.groupId) &&
            Objects.equals(artifactId, that.artifactId) &&
            Objects.equals(version, that.version) &&
            Objects.equals(goalPrefix, that.goalPrefix) &
            Objects.equals(requiredMavenVersion, that.requiredMavenVersion);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes a null value as 0, so an absent name or goalPrefix still gives a
        // stable hash.
        return Objects.hash(id, name, groupId, artifactId, version, goalPrefix, requiredMavenVersion);
    }

    @Override
    public String toString() {
        return "MvnPlugin_1_0{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", groupId='" + groupId + '\'' +
            ", artifactId='" + artifactId + '\'' +
            ", version='" + version + '\'' +
            ", goalPrefix='" + goalPrefix + '\'' +
            ", requiredMavenVersion='" + requiredMavenVersion + '\'' +
            '}';
    }

}
