/*
 * Gradle calls this entry point with its plugin config, required services and build state. It
 * wraps each in an anonymous adapter implementing the plugin's own interface, and each adapter
 * reads through to the Gradle object on every call. It passes the adapters to
 * PluginBootstrap.build and wraps the resulting PluginServices in a PluginServiceImpl. Where a
 * Gradle feature depends on the version, it checks gradleVersion first and falls back when that
 * feature is absent.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.background.BackgroundJobRunner;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.background2.ThreadPoolBackgroundExecutor;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;

import org.gradle.StartParameter;
import org.gradle.internal.enterprise.GradleEnterprisePluginBuildState;
import org.gradle.internal.enterprise.GradleEnterprisePluginConfig;
import org.gradle.internal.enterprise.GradleEnterprisePluginRequiredServices;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

public class PluginServiceFactory implements GradleEnterprisePluginServiceFactory {

    private final BuildToolVersion gradleVersion;

    public final PluginBootstrap serviceFactory;

    public PluginServiceFactory(BuildToolVersion gradleVersion, PluginBootstrap serviceFactory) {
        this.gradleVersion = gradleVersion;
        this.serviceFactory = serviceFactory;
    }

    @Override
    public GradleEnterprisePluginService create(
        GradleEnterprisePluginConfig config,
        GradleEnterprisePluginRequiredServices requiredServices,
        GradleEnterprisePluginBuildState buildState
    ) {
        // Arguments are created in order config, required services, build state; none of the
        // adapters reads Gradle state until one of its methods is called.
        PluginServices pluginServices = serviceFactory.build(
            createPluginConfig(gradleVersion, config),
            createRequiredServices(gradleVersion, requiredServices),
            createBuildState(buildState)
        );
        return new PluginServiceImpl(pluginServices);
    }

    private static PluginConfig createPluginConfig(BuildToolVersion gradleVersion, GradleEnterprisePluginConfig config) {
        return new PluginConfig() {
            @Override
            public BuildScanRequest getBuildScanRequest() {
                // Maps Gradle's enum to the plugin's by matching constant;
                // config.getBuildScanRequest() is read again for the error message.
                switch (config.getBuildScanRequest()) {
                    case NONE:
                        return BuildScanRequest.NONE;
                    case SUPPRESSED:
                        return BuildScanRequest.SUPPRESSED;
                    case REQUESTED:
                        return BuildScanRequest.REQUESTED;
                    default:
                        // A Gradle value not listed above reaches this default and throws
                        // IllegalStateException on every call.
                        throw new IllegalStateException("unhandled value: " + config.getBuildScanRequest());
                }
            }

            @Override
            public boolean isTaskExecutingBuild() {
                return config.isTaskExecutingBuild();
            }

            @Override
            public PluginApplicationMode getApplicationMode() {
                // On Gradle versions below AUTO_APPLIED_DETECTION, isAutoApplied is never called
                // and the answer is UNKNOWN.
                if (gradleVersion.isAtLeast(BuildAgentFeatures.AUTO_APPLIED_DETECTION)) {
                    return config.isAutoApplied() ? PluginApplicationMode.AUTOMATIC : PluginApplicationMode.EXPLICIT;
                }
                return PluginApplicationMode.UNKNOWN;
            }
        };
    }

    private static RequiredServices createRequiredServices(BuildToolVersion gradleVersion, GradleEnterprisePluginRequiredServices requiredServices) {
        return new RequiredServices() {
            @Override
            public QuestionAsker getUserInputHandler() {
                // Adapts Gradle's askYesNoQuestion to QuestionAsker through a method reference,
                // bound to the handler fetched on this call.
                return requiredServices.getUserInputHandler()::askYesNoQuestion;
            }

            @Override
            public StyledTextOutputFactory getStyledTextOutputFactory() {
                return requiredServices.getStyledTextOutputFactory();
            }

            @Override
            public BackgroundExecutor getBackgroundJobExecutors() {
                // Gradle versions without background job executors get the plugin's own thread pool, so
                // callers never have to check the version themselves.
                if (gradleVersion.isAtLeast(BuildAgentFeatures.BACKGROUND_JOB_EXECUTORS)) {
                    // Each call returns a new executor instance, on either branch.
                    return new BackgroundJobRunner(requiredServices.getBackgroundJobExecutors());
                } else {
                    return new ThreadPoolBackgroundExecutor();
                }
            }
        };
    }

    private static BuildStateInfo createBuildState(GradleEnterprisePluginBuildState buildState) {
        // Every getter delegates straight to Gradle's build state, so getCurrentTime is a live
        // reading; BuildSession's clock is built on it.
        return new BuildStateInfo() {
            @Override
            public long getBuildStartedTime() {
                return buildState.getBuildStartedTime();
            }

            @Override
            public long getCurrentTime() {
                return buildState.getCurrentTime();
            }

            @Override
            public String getBuildInvocationId() {
                return buildState.getBuildInvocationId();
            }

            @Override
            public String getWorkspaceId() {
                return buildState.getWorkspaceId();
            }

            @Override
            public String getUserId() {
                return buildState.getUserId();
            }

            @Nullable
            @Override
            public DaemonScanInfo getDaemonScanInfo() {
                return buildState.getDaemonScanInfo();
            }

            @Override
            public StartParameter getStartParameter() {
                return buildState.getStartParameter();
            }
        };
    }
}
