/*
 * The service object handed to Gradle. It exposes the session's build operation listener and an
 * end-of-build listener that forwards to BuildFinishedHandler.finish.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.nullability.Nullable;

import org.gradle.internal.enterprise.GradleEnterprisePluginEndOfBuildListener;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public class PluginServiceImpl implements GradleEnterprisePluginService {

    public final PluginServices pluginService;

    PluginServiceImpl(PluginServices pluginService) {
        this.pluginService = pluginService;
    }

    @Override
    public BuildOperationNotificationListener getBuildOperationNotificationListener() {
        return pluginService.getOperationListener();
    }

    @Override
    public GradleEnterprisePluginEndOfBuildListener getEndOfBuildListener() {
        // Each call returns a new listener, and each listener creates a new BuildFailureSource per
        // build result.
        return buildResult ->
                pluginService.getEndOfBuildListener().finish(new BuildFinishedHandler.BuildFailureSource() {
                        @Nullable
                        @Override
                        public Throwable getFailure() {
                            // Read each time the failure is requested; null means the build
                            // succeeded.
                            return buildResult.getFailure();
                        }
                });
    }

}
