package com.torronix.develocity.agent.maven.lifecycle.internal;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;

/**
 * Told by the extension's lifecycle manager of each step of the build, in the manager's order.
 * Every step does nothing unless a listener overrides it.
 */
public interface LifecycleListener {

    default void onInit(EventSpy.Context context) throws Exception {
    }

    default void afterSessionStart(MavenSession session) throws Exception {
    }

    default void afterProjectsRead(MavenSession session) throws Exception {
    }

    default void afterSessionEnd(MavenSession session) throws Exception {
    }

    default void onEvent(Object event) throws Exception {
    }

    default void beforeExecutionStarted(MavenExecutionRequest request) throws Exception {
    }

    /**
     * @param buildFinished true when the build had already ended by the time the API was locked
     */
    default void onApiLocked(MavenSession session, boolean buildFinished) throws Exception {
    }

    default void afterExecutionFinished(MavenExecutionResult result) throws Exception {
    }

    default void onClose() throws Exception {
    }
}
