/*
 * Identifies a Maven project by group id, artifact id and version, built from a MavenProject, a
 * resolver Artifact or a colon-separated key. Equality, hash code and toString use all three
 * coordinates, while hashInto feeds only group and artifact into a hash sink.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import java.util.Objects;

import org.apache.maven.artifact.ArtifactUtils;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.artifact.Artifact;

public final class ProjectId implements com.torronix.scan.plugin.internal.hashing.Hashable {

    private final String groupId;
    private final String artifactId;
    private final String version;


    ProjectId(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
    }


    public static ProjectId fromMavenProject(MavenProject project) {
        return new ProjectId(project.getGroupId(), project.getArtifactId(), project.getVersion());
    }

    public static ProjectId fromArtifact(Artifact artifact) {
        return new ProjectId(artifact.getGroupId(), artifact.getArtifactId(), artifact.getVersion());
    }

    /**
     * Accepts only exactly three colon-separated parts, e.g. "g:a:1.0" gives group g, artifact a,
     * version 1.0, while "g:a" or "g:a:jar:1.0" throws IllegalStateException. String.split drops
     * trailing empty parts, so "g:a:" splits into two and is rejected.
     */
    public static ProjectId parse(String key) {
        String[] splits = key.split(":");
        if(splits.length != 3) {
            throw new IllegalStateException(String.format("Wrong project key '%s'.", key));
        }
        return new ProjectId(splits[0], splits[1], splits[2]);
    }


    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }


    /**
     * The version is left out here, so ids that differ only in version feed the sink the same
     * strings, although equals still tells them apart.
     */
    @Override
    public void hashInto(com.torronix.scan.plugin.internal.hashing.HashSink spec) {
        spec.hashString(groupId);
        spec.hashString(artifactId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectId projectId = (ProjectId) o;
        return Objects.equals(groupId, projectId.groupId) &&
               Objects.equals(artifactId, projectId.artifactId) &&
               Objects.equals(version, projectId.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, artifactId, version);
    }

    /**
     * ArtifactUtils.key joins the coordinates with colons, e.g. "g:a:1.0", the same form parse
     * reads back.
     */
    @Override
    public String toString() {
        return ArtifactUtils.key(groupId, artifactId, version);
    }

}
