/*
 * Describes one Maven project in the event model as final public fields, built from JSON through
 * the annotated constructor. The coordinates (groupId, artifactId, packaging, version) and
 * pomVersion are required, and name and projectDir may be null. The children list must be non-null
 * and is wrapped with immutableCopy. No equals or hashCode is defined, so two instances compare by
 * identity.
 */
package com.torronix.scan.eventmodel.maven.project;

import com.torronix.enterprise.util.Checks;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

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
    /**
     * Boxed integers, unlike the long id, and never null once constructed.
     */
    public final List<Integer> children;
    public final boolean excluded;


    @JsonCreator
    public MvnProject_1_0(@HashId long id,
                          @Nullable String name,
                          String groupId,
                          String artifactId,
                          String packaging,
                          String version,
                          @Nullable MvnFileRef_1_0 projectDir,
                          String pomVersion,
                          List<Integer> children,
                          boolean excluded) {

        // The id, name, projectDir and excluded arguments are stored directly: two are primitives
        // and two are allowed to be null.
        this.id = id;
        this.name = name;
        this.groupId = Checks.notNull(groupId);
        this.artifactId = Checks.notNull(artifactId);
        this.packaging = Checks.notNull(packaging);
        this.version = Checks.notNull(version);
        this.projectDir = projectDir;
        this.pomVersion = Checks.notNull(pomVersion);
        // The notNull check wraps the argument before immutableCopy runs, so a null children list
        // fails here, unlike the nullable styles in the output span.
        this.children = Checks.immutableCopy(Checks.notNull(children));
        this.excluded = excluded;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null name prints as name='null'.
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
