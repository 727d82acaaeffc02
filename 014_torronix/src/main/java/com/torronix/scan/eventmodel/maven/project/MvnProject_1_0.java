/*
 * Immutable description of one Maven project: a numeric id, coordinates (groupId, artifactId,
 * version), packaging, a project directory reference, the POM version string, a list of child
 * integers and an excluded flag. Jackson builds it through the annotated constructor, where six of
 * the reference arguments go through Preconditions.checkNotNull while name and projectDir are
 * stored unchecked. Equality and hashing cover all ten fields.
 */
package com.torronix.scan.eventmodel.maven.project;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenExtensionVersion(since = "1.0")
public class MvnProject_1_0 {
    public final long id;
    public final String name;
    public final String groupId;
    public final String artifactId;
    public final String packaging;
    public final String version;
    public final MvnFileRef_1_0 projectDir;
    public final String pomVersion;
    /**
     * Child entries are Integer values, whereas id is a long; List.equals compares the elements in
     * order, so two projects whose children are listed in a different order are not equal.
     */
    public final List<Integer> children;
    public final boolean excluded;

    @JsonCreator
    public MvnProject_1_0(@HashId long id,
                          String name,
                          String groupId,
                          String artifactId,
                          String packaging,
                          String version,
                          MvnFileRef_1_0 projectDir,
                          String pomVersion,
                          List<Integer> children,
                          boolean excluded) {
        // name and projectDir below get no null check, so either may be null; equals copes through
        // Objects.equals, and toString prints null for them.
        this.id = id;
        this.name = name;
        this.groupId = Preconditions.checkNotNull(groupId);
        this.artifactId = Preconditions.checkNotNull(artifactId);
        this.packaging = Preconditions.checkNotNull(packaging);
        this.version = Preconditions.checkNotNull(version);
        this.projectDir = projectDir;
        this.pomVersion = Preconditions.checkNotNull(pomVersion);
        this.children = Preconditions.checkNotNull(children);
        this.excluded = excluded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnProject_1_0 that = (MvnProject_1_0) o;

        // Primitive fields are compared first because that is cheap; the reference fields then use
        // Objects.equals, so a null name or projectDir equals only another null.
        if (id != that.id) return false;
        if (excluded != that.excluded) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(groupId, that.groupId)) return false;
        if (!Objects.equals(artifactId, that.artifactId)) return false;
        if (!Objects.equals(packaging, that.packaging)) return false;
        if (!Objects.equals(version, that.version)) return false;
        if (!Objects.equals(projectDir, that.projectDir)) return false;
        if (!Objects.equals(pomVersion, that.pomVersion)) return false;
        return Objects.equals(children, that.children);

    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id and excluded and hashes all ten values in order, matching the
        // fields compared in equals, so equal projects get equal hashes.
        return Objects.hash(id, name, groupId, artifactId, packaging, version, projectDir, pomVersion, children, excluded);
    }

    @Override
    public String toString() {
        return "MvnProject_1_0{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", groupId='" + groupId + '\'' +
            ", artifactId='" + artifactId + '\'' +
            ", packaging='" + packaging + '\'' +
            ", version='" + version + '\'' +
            ", projectDir=" + projectDir +
            ", pomVersion='" + pomVersion + '\'' +
            ", children=" + children +
            ", excluded=" + excluded +
            '}';
    }
}
