/*
 * Immutable event describing one project by a numeric id, a name and its group, artifact,
 * packaging and version coordinates. The four coordinates pass through Preconditions.checkNotNull
 * at construction while name does not, so equals and hashCode use null-tolerant Objects helpers
 * over all six fields.
 */
package com.torronix.idea.events;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

@Keep
@MavenExtensionVersion(since = "2.2.1")
public class MavenProjectEvent_1_0 implements DevelocityIdeaEvent {

    public final long id;
    public final String name;
    public final String groupId;
    public final String artifactId;
    public final String packaging;
    public final String version;

    /**
     * Unlike the other events here, this constructor has no JsonCreator annotation; id and name
     * are stored exactly as given.
     */
    public MavenProjectEvent_1_0(long id, String name, String groupId, String artifactId, String packaging, String version) {
        this.id = id;
        this.name = name;
        this.groupId = Preconditions.checkNotNull(groupId);
        this.artifactId = Preconditions.checkNotNull(artifactId);
        this.packaging = Preconditions.checkNotNull(packaging);
        this.version = Preconditions.checkNotNull(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MavenProjectEvent_1_0 that = (MavenProjectEvent_1_0) o;
        // The primitive id is compared with ==; the strings go through Objects.equals, so two null
        // names count as equal.
        return id == that.id
                && Objects.equals(name, that.name)
                && Objects.equals(groupId, that.groupId)
                && Objects.equals(artifactId, that.artifactId)
                && Objects.equals(packaging, that.packaging)
                && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal events share a hash code;
        // Objects.hash boxes id and accepts a null name.
        return Objects.hash(id, name, groupId, artifactId, packaging, version);
    }

    @Override
    public String toString() {
        return "MavenProjectEvent_1_0{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", groupId='" + groupId + '\'' +
                ", artifactId='" + artifactId + '\'' +
                ", packaging='" + packaging + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
