/*
 * Immutable description of one Maven project. It holds a long id, an optional name and project
 * directory, the required groupId, artifactId, packaging and version, a POM version, a list of
 * Integer children and an excluded flag. Jackson creates it through the @JsonCreator constructor.
 * Only toString is overridden, so equality is by identity.
 */
package com.torronix.scan.eventmodel.maven.project;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.List;

import static com.torronix.enterprise.checks.Defensive.copyOf;
import static com.torronix.enterprise.checks.Defensive.nonNull;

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
    /**
     * Children are kept as plain Integer values. Nothing in this class checks their range or
     * whether they are distinct.
     */
    public final List<Integer> children;
    public final boolean excluded;

    @JsonCreator
    public MvnProject_1_0(@HashId long id, @Nullable String name, String groupId, String artifactId, String packaging, String version, @Nullable MvnFileRef_1_0 projectDir, String pomVersion, List<Integer> children, boolean excluded) {
        this.id = id;
        this.name = name;
        this.groupId = nonNull(groupId);
        this.artifactId = nonNull(artifactId);
        this.packaging = nonNull(packaging);
        this.version = nonNull(version);
        this.projectDir = projectDir;
        this.pomVersion = nonNull(pomVersion);
        this.children = nonNull(copyOf(children));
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
