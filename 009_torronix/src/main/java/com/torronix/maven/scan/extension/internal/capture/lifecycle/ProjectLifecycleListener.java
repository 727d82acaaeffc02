/*
 * Passes project execution failures to the EventSpyDispatcher as ProjectFailureEvent objects, and
 * the other three ProjectExecutionListener callbacks do nothing. ProjectEventCapture registers a
 * handler for that event type, which finishes the project with a FAILED outcome.
 */
package com.torronix.maven.scan.extension.internal.capture.lifecycle;

import org.apache.maven.eventspy.internal.EventSpyDispatcher;
import org.apache.maven.execution.ProjectExecutionEvent;
import org.apache.maven.execution.ProjectExecutionListener;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.annotations.Requirement;

import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;

@Component(role = ProjectExecutionListener.class, hint = "GradleEnterpriseProjectExecutionListener")
public final class ProjectLifecycleListener implements ProjectExecutionListener {

    /**
     * Injected by Plexus through the Requirement annotation and used only in
     * afterProjectExecutionFailure.
     */
    @Requirement
    private EventSpyDispatcher eventSpyDispatcher;

    @Override
    public void beforeProjectExecution(ProjectExecutionEvent event) {
    }

    @Override
    public void beforeProjectLifecycleExecution(ProjectExecutionEvent event) {
    }

    @Override
    public void afterProjectExecutionSuccess(ProjectExecutionEvent event) {
    }

    @Override
    public void afterProjectExecutionFailure(ProjectExecutionEvent event) {
        // Only unchecked exceptions and errors are dispatched as project failures here
        Throwable t = event.getCause();
        // Traced: an IllegalStateException or any Error passes, while an IOException is an
        // Exception but not a RuntimeException and is dropped; a null cause fails both instanceof
        // checks, so the negation lets it through with a null throwable.
        if (t instanceof RuntimeException || !(t instanceof Exception)) {
            eventSpyDispatcher.onEvent(new ProjectFailureEvent(
                            ProjectId.fromMavenProject(event.getProject()),
                            event.getProject().getName(),
                            t
                    )
            );
        }

    }

}
