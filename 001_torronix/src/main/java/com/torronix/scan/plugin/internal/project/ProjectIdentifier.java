package com.torronix.scan.plugin.internal.project;

/**
 * The project a build belongs to on the server; an anonymous build has no project id.
 */
public final class ProjectIdentifier {

    public final String projectId;

    private ProjectIdentifier(String projectId) {
        this.projectId = projectId;
    }

    public static ProjectIdentifier anonymous() {
        return new ProjectIdentifier(null);
    }

    public static ProjectIdentifier of(String projectId) {
        return new ProjectIdentifier(projectId);
    }
}
