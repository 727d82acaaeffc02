/*
 * Value object that identifies a component by group, artifact, optional version, extension and
 * optional classifier, built by Jackson or directly through the constructor. equals and hashCode
 * compare all five fields and treat two nulls in an optional field as equal, so instances can
 * serve as map keys or set members.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

@MavenExtensionVersion
public class MvnComponentIdentity_1_0 {

    public final String group;

    public final String artifact;

    @Nullable
    public final String version;

    public final String extension;

    @Nullable
    public final String classifier;

    @JsonCreator
    public MvnComponentIdentity_1_0(String group, String artifact, @Nullable String version, String extension, @Nullable String classifier) {
        this.group = Defensive.notNull(group);
        this.artifact = Defensive.notNull(artifact);
        this.version = version;
        this.extension = Defensive.notNull(extension);
        this.classifier = classifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the check compares getClass, an instance of any subclass never equals an
        // instance of this class, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnComponentIdentity_1_0 that = (MvnComponentIdentity_1_0) o;

        if (!group.equals(that.group)) {
            return false;
        }
        if (!artifact.equals(that.artifact)) {
            return false;
        }
        if (!Objects.equals(version, that.version)) {
            return false;
        }
        if (!extension.equals(that.extension)) {
            return false;
        }
        return Objects.equals(classifier, that.classifier);
    }

    @Override
    public int hashCode() {
        // The five field hashes are folded together with the multiplier 31, using 0 for a null
        // optional field to stay consistent with equals, and int overflow simply wraps. For
        // example, group a, artifact b and extension c with the rest null give 97, then 3105,
        // 96255, 2984004 and finally 92504124.
        int result = group.hashCode();
        result = 31 * result + artifact.hashCode();
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + extension.hashCode();
        result = 31 * result + (classifier != null ? classifier.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnComponentIdentity_1_0{" +
            "group='" + group + '\'' +
            ", artifact='" + artifact + '\'' +
            ", version='" + version + '\'' +
            ", extension='" + extension + '\'' +
            ", classifier='" + classifier + '\'' +
            '}';
    }
}
