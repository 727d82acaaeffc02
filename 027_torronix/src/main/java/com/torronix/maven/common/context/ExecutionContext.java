/*
 * Bundles the project, mojo execution and session of one mojo run into an immutable holder made
 * through the static factory, and derives a logger and a readable label from the mojo execution.
 */
package com.torronix.maven.common.context;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutionContext {

    private final MavenProject project;
    private final MojoExecution mojoExecution;
    private final MavenSession session;

    private ExecutionContext(MavenProject project, MojoExecution mojoExecution, MavenSession session) {
        this.project = project;
        this.mojoExecution = mojoExecution;
        this.session = session;
    }

    public static ExecutionContext of(MavenProject project, MojoExecution mojoExecution, MavenSession session) {
        return new ExecutionContext(project, mojoExecution, session);
    }

    public MavenProject getProject() {
        return project;
    }

    public MojoExecution getMojoExecution() {
        return mojoExecution;
    }

    public MavenSession getSession() {
        return session;
    }

    /**
     * Returns an SLF4J {@link org.slf4j.Logger} that writes messages with the implementation class of the current mojo
     * as the logger name.
     */
    public Logger getLogger() {
        // The logger name is the mojo descriptor's implementation class, so messages are
        // attributed to the running mojo's class rather than to this holder; a null mojo execution
        // fails here.
        return LoggerFactory.getLogger(mojoExecution.getMojoDescriptor().getImplementation());
    }

    @Override
    public String toString() {
        // The label has the form plugin-id:goal (execution-id) @ project-id, for example p:test
        // (default-test) @ g:a:1.
        return mojoExecution.getPlugin().getId() + ":" + mojoExecution.getGoal() + " (" + this.mojoExecution.getExecutionId() + ") @ " + project.getId();
    }
}
