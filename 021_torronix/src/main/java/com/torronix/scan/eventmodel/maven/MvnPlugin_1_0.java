/*
 * Event record describing a Maven plugin by identifier and coordinates (groupId, artifactId,
 * version), with an optional display name, goal prefix and required Maven version. The constructor
 * runs the three coordinates through Defensive.notNull and stores the optional strings as given.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenVersion
@MavenExtensionVersion
public class MvnPlugin_1_0 implements EventData {

    public final long id;

    /**
     * May be null, unlike the three coordinate fields.
     */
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
    public MvnPlugin_1_0(
        @HashId long id,
        @Nullable String name,
        String groupId,
        String artifactId,
        String version,
        @Nullable String goalPrefix,
        @Nullable String requiredMavenVersion
    ) {
        this.id = id;
        this.name = name;
        this.groupId = Defensive.notNull(groupId);
        this.artifactId = Defensive.notNull(artifactId);
        this.version = Defensive.notNull(version);
        this.goalPrefix = goalPrefix;
        this.requiredMavenVersion = requiredMavenVersion;
    }

    @Override
    public String toString() {
        // Nullable strings print inside quotes, so a missing goal prefix reads goalPrefix='null',
        // which looks the same as the literal text null.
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
