/*
 * Immutable carrier of a failed project's id, name and cause, built by the lifecycle listener and
 * handled by the failure handler that the project capture registers.
 */
package com.torronix.maven.scan.extension.internal.capture.lifecycle;

import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;

final class ProjectFailureEvent {
    public final ProjectId projectId;
    public final String projectName;
    public final Throwable throwable;

    ProjectFailureEvent(ProjectId projectId, String projectName, Throwable throwable) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.throwable = throwable;
    }

}
