/*
 * Gives Gradle a plugin service whose listeners discard every notification. A build with the
 * plugin switched off still gets the listener objects it asks for, but nothing is recorded.
 */
package com.torronix.scan.plugin.internal.service;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

/**
 * The service handed to Gradle when the plugin is disabled for this build: it captures nothing.
 */
public final class DisabledPluginService implements GradleEnterprisePluginService {

    @Override
    public BuildOperationNotificationListener getBuildOperationNotificationListener() {
        // Each call returns a new anonymous listener whose started, progress and finished
        // callbacks all ignore their notifications.
        return new BuildOperationNotificationListener() {
            @Override
            public void started(BuildOperationStartedNotification notification) {
            }

            @Override
            public void progress(BuildOperationProgressNotification notification) {
            }

            @Override
            public void finished(BuildOperationFinishedNotification notification) {
            }
        };
    }

    @Override
    public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
        // The end-of-build listener accepts the build result and does nothing with it.
        return buildResult -> {
        };
    }
}
