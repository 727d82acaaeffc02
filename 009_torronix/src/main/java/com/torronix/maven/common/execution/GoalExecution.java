package com.torronix.maven.common.execution;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One execution of a goal: the mojo execution, the project it runs for and the session.
 */
public final class GoalExecution {

    private final MavenProject project;
    private final MojoExecution mojoExecution;
    private final MavenSession session;

    private GoalExecution(MavenProject project, MojoExecution mojoExecution, MavenSession session) {
        this.project = project;
        this.mojoExecution = mojoExecution;
        this.session = session;
    }

    public static GoalExecution create(MavenProject project, MojoExecution mojoExecution, MavenSession session) {
        return new GoalExecution(project, mojoExecution, session);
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

    public Logger getLogger() {
        return LoggerFactory.getLogger(GoalExecution.class);
    }

    /**
     * One goal execution is the same mojo execution for the same project, whichever session
     * object the caller holds.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GoalExecution)) {
            return false;
        }
        GoalExecution that = (GoalExecution) o;
        return project == that.project && mojoExecution == that.mojoExecution;
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(project) + System.identityHashCode(mojoExecution);
    }

    /**
     * The goal and its project, the same in the next build of that project: the test distribution's
     * subscription id and the work unit of predictive test selection are made of it.
     */
    @Override
    public String toString() {
        return mojoExecution + " @ " + project.getGroupId() + ":" + project.getArtifactId();
    }
}
