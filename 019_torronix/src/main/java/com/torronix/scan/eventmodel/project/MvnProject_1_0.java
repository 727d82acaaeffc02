/*
 * Immutable description of one Maven project: a hash id, an optional name, the group, artifact,
 * packaging and version strings, an optional project directory reference, a POM version, integer
 * positions of child projects and an exclusion flag. Jackson builds instances through the
 * annotated constructor. The class overrides toString but not equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package com.torronix.scan.eventmodel.project;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.MavenExtensionVersion;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;

import java.util.List;

@MavenExtensionVersion
public class MvnProject_1_0 {

    public final long id;

    @Nullable
    public final String name;

    public final String groupId;

    public final String artifactId;

    public final String packaging;

    public final String version;

    @Nullable
    public final MvnFileRef_1_0 projectDir;

    public final String pomVersion;

    public final List<Integer> children;

    public final boolean excluded;

    /**
     * The five required strings and the children list pass through a_2.a, the list twice with an
     * Object cast first; name, projectDir, id and excluded are stored as given.
     */
    @JsonCreator
    public MvnProject_1_0(
        @HashId long id,
        @Nullable String name,
        String groupId,
        String artifactId,
        String packaging,
        String version,
        @Nullable MvnFileRef_1_0 projectDir,
        String pomVersion,
        List<Integer> children,
        boolean excluded) {
        this.id = id;
        this.name = name;
        this.groupId = a_2.a(groupId);
        this.artifactId = a_2.a(artifactId);
        this.packaging = a_2.a(packaging);
        this.version = a_2.a(version);
        this.projectDir = projectDir;
        this.pomVersion = a_2.a(pomVersion);
        this.children = a_2.a(a_2.a((Object) children));
        this.excluded = excluded;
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
