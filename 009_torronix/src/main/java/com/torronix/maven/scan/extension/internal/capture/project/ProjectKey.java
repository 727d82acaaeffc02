/*
 * Wraps a ProjectId for use as a key in an id store, passing hashing, equality and hash code
 * straight to the wrapped id, so two keys are equal exactly when group, artifact and version all
 * match.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

public final class ProjectKey implements com.torronix.scan.plugin.internal.hashing.Hashable {

    private final ProjectId projectId;

    private ProjectKey(ProjectId projectId) {
        this.projectId = projectId;
    }

    public static ProjectKey of(ProjectId projectId) {
        return new ProjectKey(projectId);
    }

    @Override
    public void hashInto(com.torronix.scan.plugin.internal.hashing.HashSink spec) {
        // Only group and artifact reach the sink, because ProjectId.hashInto leaves out the
        // version.
        projectId.hashInto(spec);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProjectKey that = (ProjectKey) o;
        return projectId.equals(that.projectId);
    }

    @Override
    public int hashCode() {
        return projectId.hashCode();
    }

    @Override
    public String toString() {
        return "ProjectKey{" +
            "projectId='" + projectId + '\'' +
            '}';
    }
}
