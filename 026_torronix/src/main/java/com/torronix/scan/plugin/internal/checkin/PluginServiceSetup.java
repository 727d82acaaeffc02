/*
 * Sets up plugin services directly from Gradle's build scan configuration for Gradle versions
 * without check-in. It reads the configuration and rejects builds that Gradle flags as unsupported
 * or whose root project has VCS mappings. Otherwise it builds services through the bootstrap from
 * adapters over Gradle's services, then registers the operation listener and an end-of-build
 * callback. Most adapters look up their Gradle service on every call instead of caching it.
 */
package com.torronix.scan.plugin.internal.checkin;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.background2.ThreadPoolBackgroundExecutor;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.session.BuildFinishedHandler;
import com.torronix.scan.plugin.internal.session.BuildStateInfo;
import com.torronix.scan.plugin.internal.session.PluginConfig;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;
import com.torronix.scan.plugin.internal.session.PluginServices;
import com.torronix.scan.plugin.internal.session.RequiredServices;

import org.gradle.StartParameter;
import org.gradle.api.internal.tasks.userinput.UserInputHandler;
import org.gradle.api.invocation.Gradle;
import org.gradle.internal.logging.text.StyledTextOutputFactory;
import org.gradle.internal.operations.notify.BuildOperationNotificationListenerRegistrar;
import org.gradle.internal.scan.config.BuildScanConfig;
import org.gradle.internal.scan.config.BuildScanConfigProvider;
import org.gradle.internal.scan.eob.BuildScanEndOfBuildNotifier;
import org.gradle.internal.scan.scopeids.BuildScanScopeIds;
import org.gradle.internal.scan.time.BuildScanBuildStartedTime;
import org.gradle.internal.scan.time.BuildScanClock;
import org.gradle.launcher.daemon.server.scaninfo.DaemonScanInfo;

final class PluginServiceSetup {
    static PluginCheckInResult configure(
        final Gradle gradle,
        final GradleServices gradleServices,
        final BuildAgentVersion pluginVersion,
        final PluginBootstrap pluginServiceFactory
    ) {
        // The plugin version is passed as a supplier. The returned config carries the unsupported
        // message, the enabled and disabled flags and the build attributes.
        final BuildScanConfig config = gradleServices.get(BuildScanConfigProvider.class).collect(pluginVersion::asString);
        // Returning here means no services are built and no listeners are registered.
        if (config.getUnsupportedMessage() != null) {
            return PluginCheckInResult.unsupported(config.getUnsupportedMessage());
        }
        // VCS mappings also make the build unsupported, with a fixed message instead of one from
        // Gradle.
        if (config.getAttributes().isRootProjectHasVcsMappings()) {
            return PluginCheckInResult.unsupported("Build scan data will not be captured due to this build containing VCS mappings.");
        }
        // Creation must come before registration, because registration reads the listeners from
        // the built services. The returned provider always yields this same instance.
        PluginServices pluginService = createPluginService(gradle, gradleServices, pluginServiceFactory, config);
        registerPluginService(gradleServices, pluginService);
        return PluginCheckInResult.withServiceRef(() -> pluginService);
    }

    private static void registerPluginService(
        GradleServices gradleServices,
        PluginServices pluginService
    ) {
        // Build operation notifications from Gradle are delivered to the services' operation
        // listener.
        gradleServices.get(BuildOperationNotificationListenerRegistrar.class).register(pluginService.getOperationListener());
        // At the end of the build, Gradle's failure, which may be null, is passed on to the
        // end-of-build listener through a BuildFailureSource.
        gradleServices.get(BuildScanEndOfBuildNotifier.class).notify(
            (buildFinished) -> {
                pluginService.getEndOfBuildListener().finish(new BuildFinishedHandler.BuildFailureSource() {
                    @Nullable
                    @Override
                    public Throwable getFailure() {
                        return buildFinished.getFailure();
                    }
                });
                // The returned BuildScanResult is an anonymous instance that overrides no members.
                return new BuildScanEndOfBuildNotifier.BuildScanResult() {
                };
            }
        );
    }

    private static PluginServices createPluginService(
        Gradle gradle,
        GradleServices gradleServices,
        PluginBootstrap pluginServiceFactory,
        BuildScanConfig config
    ) {
        return pluginServiceFactory.build(
            new PluginConfig() {
                @Override
                public BuildScanRequest getBuildScanRequest() {
                    // Enabled is checked first, so if both flags are set the request is REQUESTED.
                    // With neither flag set, the result is NONE.
                    if (config.isEnabled()) {
                        return BuildScanRequest.REQUESTED;
                    } else if (config.isDisabled()) {
                        return BuildScanRequest.SUPPRESSED;
                    } else {
                        return BuildScanRequest.NONE;
                    }
                }

                @Override
                public boolean isTaskExecutingBuild() {
                    return config.getAttributes().isTaskExecutingBuild();
                }

                @Override
                public PluginApplicationMode getApplicationMode() {
                    // This path always reports UNKNOWN as the application mode.
                    return PluginApplicationMode.UNKNOWN;
                }
            },
            new RequiredServices() {
                // One executor is created when this RequiredServices object is built, so every
                // call returns that same executor.
                private final BackgroundExecutor backgroundExecutor = new ThreadPoolBackgroundExecutor();

                @Override
                public QuestionAsker getUserInputHandler() {
                    // UserInputHandler is looked up each time a question is asked, not when the
                    // asker is created.
                    return (s) -> gradleServices.get(UserInputHandler.class).askYesNoQuestion(s);
                }

                @Override
                public StyledTextOutputFactory getStyledTextOutputFactory() {
                    return gradleServices.get(StyledTextOutputFactory.class);
                }

                @Override
                public BackgroundExecutor getBackgroundJobExecutors() {
                    return backgroundExecutor;
                }
            },
            new BuildStateInfo() {
                @Override
                public long getBuildStartedTime() {
                    // The start time, clock and scope ids are each fetched from Gradle's services
                    // on every call.
                    return gradleServices.get(BuildScanBuildStartedTime.class).getBuildStartedTime();
                }

                @Override
                public long getCurrentTime() {
                    return gradleServices.get(BuildScanClock.class).getCurrentTime();
                }

                @Override
                public String getBuildInvocationId() {
                    return gradleServices.get(BuildScanScopeIds.class).getBuildInvocationId();
                }

                @Override
                public String getWorkspaceId() {
                    return gradleServices.get(BuildScanScopeIds.class).getWorkspaceId();
                }

                @Override
                public String getUserId() {
                    return gradleServices.get(BuildScanScopeIds.class).getUserId();
                }

                @Nullable
                @Override
                public DaemonScanInfo getDaemonScanInfo() {
                    // The result is nullable, so this uses getOrNull instead of get.
                    return gradleServices.getOrNull(DaemonScanInfo.class);
                }

                @Override
                public StartParameter getStartParameter() {
                    // The start parameter comes from the Gradle object given to configure.
                    return gradle.getStartParameter();
                }
            }
        );
    }
}
