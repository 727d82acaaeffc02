/*
 * Identifies one plugin by a hash id and its required group, artifact and version coordinates. It
 * also carries an optional name, goal prefix and required Maven version.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

@MavenVersion
@MavenExtensionVersion
public class MvnPlugin_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String name;

    public final String groupId;
    public final String artifactId;
    public final String version;

    @Nullable
    public final String goalPrefix;

    @Nullable
    public final String requiredMavenVersion;

    @JsonCreator
    public MvnPlugin_1_0(@HashId long id, @Nullable String name, String groupId, String artifactId,
            String version, @Nullable String goalPrefix, @Nullable String requiredMavenVersion) {
        this.id = id;
        // name, goalPrefix and requiredMavenVersion are stored as given with no check, matching
        // their @Nullable marks; only the three coordinates go through checkNotNull.
        this.name = name;
        this.groupId = Preconditions.checkNotNull(groupId);
        this.artifactId = Preconditions.checkNotNull(artifactId);
        this.version = Preconditions.checkNotNull(version);
        this.goalPrefix = goalPrefix;
        this.requiredMavenVersion = requiredMavenVersion;
    }

    @Override
    public String toString() {
        // A null optional field prints inside the quotes as 'null', which looks the same as a
        // literal string null.
        return "MvnPlugin_1_0{"
            + "id=" + id
            + ", name='" + name + '\''
            + ", groupId='" + groupId + '\''
            + ", artifactId='" + artifactId + '\''
            + ", version='" + version + '\''
            + ", goalPrefix='" + goalPrefix + '\''
            + ", requiredMavenVersion='" + requiredMavenVersion + '\''
            + '}';
    }
}
