/*
 * Identifies one component by group, artifact, version, extension and classifier strings; group,
 * artifact and extension are required, and version and classifier may be null.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(
        since = "1.4"
)
public class MvnComponentIdentity_1_0 {
    public final String group;
    public final String artifact;
    public final String version;
    public final String extension;
    public final String classifier;

    @JsonCreator
    public MvnComponentIdentity_1_0(String group, String artifact, String version, String extension, String classifier) {
        // The checks run in field order, so with several null arguments group is checked before
        // artifact, and artifact before extension.
        this.group = Preconditions.checkNotNull(group);
        this.artifact = Preconditions.checkNotNull(artifact);
        this.version = version;
        this.extension = Preconditions.checkNotNull(extension);
        this.classifier = classifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnComponentIdentity_1_0 that = (MvnComponentIdentity_1_0)o;
            // Objects.equals tolerates a null version or classifier on either side, so two
            // identities with both classifiers null are equal when the other four fields match.
            return Objects.equals(this.group, that.group) && Objects.equals(this.artifact, that.artifact) && Objects.equals(this.version, that.version) && Objects.equals(this.extension, that.extension) && Objects.equals(this.classifier, that.classifier);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, and a null version or classifier adds
        // 0 to the combined hash.
        return Objects.hash(this.group, this.artifact, this.version, this.extension, this.classifier);
    }

    @Override
    public String toString() {
        // A null version or classifier prints as the word null inside quotes, for example
        // classifier='null'.
        return "MvnComponentIdentity_1_0{group='" + this.group + '\'' + ", artifact='" + this.artifact + '\'' + ", version='" + this.version + '\'' + ", extension='" + this.extension + '\'' + ", classifier='" + this.classifier + '\'' + '}';
    }
}
