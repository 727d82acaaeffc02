package com.torronix.scan.eventmodel.maven.extensions;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

/**
 * DEVELOCITY_LISTENER carries since 1.21 while the rest are 1.15. Any added constant should
 * likewise record the version it first appears in.
 */
@MavenExtensionVersion(since = "1.15")
public enum MvnExtensionListenerType_1 {
    /**
     * Used for the Gradle Enterprise listener.
     */
    @MavenExtensionVersion(since = "1.15")
    GRADLE_ENTERPRISE_LISTENER,

    /**
     * Used for those implementing the {@link org.apache.maven.eventspy.EventSpy}
     * action interface registered via the extension mechanism (plexus components).
     */
    @MavenExtensionVersion(since = "1.15")
    EVENT_SPY,

    /**
     * Used for those extending the {@link org.apache.maven.lifecycle.AbstractMavenLifecycleParticipant}
     * class to hook into the various phases of the Maven build that are considered global.
     */
    @MavenExtensionVersion(since = "1.15")
    ABSTRACT_MAVEN_LIFECYCLE_PARTICIPANT,

    /**
     * Used for those implementing the {@link org.apache.maven.execution.ExecutionListener} to handle
     * executions scoped across the whole build.
     */
    @MavenExtensionVersion(since = "1.15")
    EXECUTION_LISTENER,

    /**
     * Used for those implementing the {@link org.apache.maven.execution.AbstractExecutionListener}
     * class to handle available executions scoped across the whole build.
     */
    @MavenExtensionVersion(since = "1.15")
    AVAILABLE_EXECUTION_LISTENER,

    /**
     * Used for those implementing the {@link org.apache.maven.execution.ProjectExecutionListener}
     * to handle project executions scoped to the current Maven project.
     */
    @MavenExtensionVersion(since = "1.15")
    PROJECT_EXECUTION_LISTENER,

    /**
     * Used for those implementing the {@link org.apache.maven.execution.MojoExecutionListener}
     * to handle goal (mojo) executions scoped to the current Maven module.
     */
    @MavenExtensionVersion(since = "1.15")
    MOJO_EXECUTION_LISTENER,

    /**
     * Used for those implementing the weak listener for goal (mojo) executions.
     */
    @MavenExtensionVersion(since = "1.15")
    WEAK_MOJO_EXECUTION_LISTENER,

    /**
     * Used for Develocity listener.
     */
    @MavenExtensionVersion(since = "1.21")
    DEVELOCITY_LISTENER
}
