/*
 * Gives access to the current PluginBuild through one abstract method, getBuild, with every other
 * member a default method that reads or updates fields of that build. Because getBuild is the only
 * abstract method, create can return a lambda, and that lambda looks the build up through the
 * service reference on each call instead of holding one. The nested BuildCache, TestAcceleration
 * and Integration views extend BuildHolder, and the factory methods here wire each view's
 * getBuild2 back to getBuild. The lifecycle hooks enter build stages in turn:
 * rootProjectAfterEvaluate enters ROOT_PROJECT_EVALUATED, and projectsEvaluated enters
 * TASK_EXECUTION and starts the check-in.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.checkin.CheckInTask;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.agent.transport.AccessKey;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.Headers;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.plugin.internal.PreviousBuildHandler;
import com.torronix.scan.plugin.internal.accesskey.provisioning.AccessKeyProvisioner;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.dualpublish.DualPublishSettings;
import com.torronix.scan.plugin.internal.dualpublish.DualPublishing;
import com.torronix.scan.plugin.internal.reporting.FeedbackReporter;
import com.torronix.scan.plugin.internal.reporting.LoggingController;
import com.torronix.scan.plugin.internal.service.BuildLifecycle;
import com.torronix.scan.plugin.internal.service.PluginBuild;
import com.torronix.scan.plugin.internal.service.PluginServiceRef;
import com.torronix.scan.plugin.internal.testing.network.NetworkSettings;
import com.torronix.scan.plugin.internal.testing.remote.RemoteConfiguration;

import java.io.File;
import java.util.List;

@Keep
@KeepMethodNames
@KeepName
public interface StateAccess {

    String EXTENSION_NAME = "develocityStateAccess";

    /**
     * No PluginBuild is cached here; every default method below calls getBuild again and so goes
     * through pluginServiceRef.get() each time.
     */
    static StateAccess create(PluginServiceRef pluginServiceRef) {
        return () -> pluginServiceRef.get().getBuild();
    }

    PluginBuild getBuild();

    default LazyConfigurations getLazyConfiguration() {
        return getBuild().buildState.configurationState.lazyConfiguration;
    }

    /**
     * Sets the publish-previous flag on the build state before telling dual publishing to finish.
     */
    default void willExecutePublishPrevious() {
        getBuild().buildState.publishPreviousRequested = true;
        getBuild().dualPublishing.finish();
    }

    default TimeSource getClock() {
        return getBuild().clockService.getClock();
    }

    default FeedbackReporter getFeedbackReporter() {
        return getBuild().feedbackReporter;
    }

    default PreviousBuildHandler getPreviousBuildHandler() {
        return getBuild().previousBuildHandler;
    }

    default AccessKeyProvisioner getAccessKeyProvisioner() {
        return getBuild().accessKeyProvisioner;
    }

    default boolean isAutoApplied() {
        return getBuild().autoApplied;
    }

    /**
     * Records the evaluation time from the build's clock service, then moves the lifecycle to
     * ROOT_PROJECT_EVALUATED.
     */
    default void rootProjectAfterEvaluate() {
        getBuild().rootProjectEvaluation.record(getBuild().clockService.currentTime());
        getBuild().buildState.lifecycle.enter(BuildLifecycle.Stage.ROOT_PROJECT_EVALUATED);
    }

    default void initiateCheckInToDevelocityServer() {
        getBuild().initiateCheckIn();
    }

    /**
     * Enters TASK_EXECUTION first, then starts the check-in, and notifies the projects-evaluated
     * listener last, so the listener runs after the check-in has been initiated.
     */
    default void projectsEvaluated() {
        getBuild().buildState.lifecycle.enter(BuildLifecycle.Stage.TASK_EXECUTION);
        initiateCheckInToDevelocityServer();
        getBuild().getProjectsEvaluatedListener().projectsEvaluated();
    }

    /**
     * Base for the nested views: an implementer supplies getBuild2, and the defaults read the lazy
     * configuration and the check-in task from it; BuildAgentCheckInStateAccess.create takes one
     * of these.
     */
    interface BuildHolder {

        PluginBuild getBuild2();

        default LazyConfigurations getBuildLazyConfiguration() {
            return getBuild2().buildState.configurationState.lazyConfiguration;
        }

        /**
         * Returns the build's CheckInTask, which BuildAgentCheckInStateAccess queries through
         * isStarted and awaitResult.
         */
        default CheckInTask getCheckInState() {
            return getBuild2().getCheckInTask();
        }
    }

    interface BuildCacheAccess extends BuildHolder {

        /**
         * Derives connection settings from the lazy connection configuration for the BUILD_CACHE
         * server usage; getTestAccelerationSettings does the same for TEST_ACCELERATION.
         */
        default ConnectionConfig2 getBuildCacheConnection() {
            return getBuildLazyConfiguration().connection.asConnectionSettings().forUsage(ConnectionSettings.ServerUsage.BUILD_CACHE);
        }

        default AccessKeyRegistry getBuildCacheClient() {
            return getBuild2().accessKeyRegistry;
        }

    }

    /**
     * Each call returns a new view whose getBuild2 forwards to this StateAccess's getBuild, so the
     * view always follows the current build rather than a captured one.
     */
    default BuildCacheAccess getBuildCache() {
        return new BuildCacheAccess() {
            @Override
            public PluginBuild getBuild2() {
                return StateAccess.this.getBuild();
            }
        };
    }

    interface TestAccelerationAccess extends BuildHolder {

        default RemoteConfiguration getRemoteConfiguration() {
            return getBuild2().testAccelerationState.remoteConfiguration;
        }

        default NetworkSettings getNetworkSettings() {
            return getBuild2().testAccelerationState.getNetworkSettings();
        }

        default boolean isAccelerationAvailable() {
            return getBuild2().settings.getTestAcceleration().isAvailable();
        }

        /**
         * Because && binds tighter than ||, the result is true when the request is YES, or when it
         * is UNSPECIFIED and at least one of these holds: the dual-publish condition is ALWAYS,
         * publishing is not enabled, or a publish was requested. For example, UNSPECIFIED with
         * publishing enabled, no publish request and a condition other than ALWAYS gives false,
         * and any request other than YES or UNSPECIFIED gives false.
         */
        default boolean isPublishingEnabled() {
            DualPublishing.InvocationTimeRequest invocationTimeRequest = getBuild2().dualPublishing.getInvocationTimeRequest();
            return invocationTimeRequest == DualPublishing.InvocationTimeRequest.YES || invocationTimeRequest == DualPublishing.InvocationTimeRequest.UNSPECIFIED && (
                    getBuild2().settings.getDualPublish().getCondition() == DualPublishSettings.PublishCondition.ALWAYS
                            || !getBuild2().settings.getPublishing().isEnabled()
                            || getBuild2().settings.isPublishRequested()
            );
        }

        /**
         * Returns null instead of throwing when the server has no address set.
         */
        default String getRepositoryUrl() {
            ServerAddress serverAddress = getBuild2().settings.getServer().getAddress();
            return serverAddress == null ? null :  serverAddress.getUrlString();
        }

        /**
         * Returns null when no access key is configured; otherwise returns the key's value field.
         */
        default String getAccessKey() {
            AccessKey accessKey = getBuild2().settings.getServer().getAccessKey();
            return accessKey == null ? null : accessKey.value;
        }

        /**
         * Resolves the user-specified headers again on every call and returns their definitions.
         */
        default List<com.torronix.enterprise.java.headers.HeaderDefinition> getHeaderDefinitions() {
            return getBuild2().settings.getUserSpecifiedHeaders().resolve().getDefinitions();
        }

        default String getRevision() {
            return getBuild2().settings.getServer().getRevision();
        }

        default boolean isDirty() {
            return getBuild2().settings.getServer().isDirty();
        }

        default ConnectionConfig2 getTestAccelerationSettings() {
            return getBuildLazyConfiguration().connection.asConnectionSettings().forUsage(ConnectionSettings.ServerUsage.TEST_ACCELERATION);
        }

        default LoggingController getReporter() {
            return getBuild2().getLoggingController();
        }

        /**
         * Returns the same build identity id that IntegrationAccess.getBuildId returns.
         */
        default String getProjectIdentifier() {
           return getBuild2().buildIdentity.getId();
        }

        /**
         * Reads the clock through the clock service on each call.
         */
        default long getCurrentTime2() {
            return getBuild2().clockService.getClock().getCurrentTime();
        }

    }

    /**
     * Like getBuildCache, this builds a fresh view on each call that delegates to getBuild.
     */
    default TestAccelerationAccess getTestAcceleration() {
        return new TestAccelerationAccess() {
            @Override
            public PluginBuild getBuild2() {
                return StateAccess.this.getBuild();
            }
        };
    }

    interface IntegrationAccess extends BuildHolder {
        default String getBuildId() {
            return getBuild2().buildIdentity.getId();
        }

        default File getProjectDirectory() {
            return getBuild2().buildState.projectDirectory;
        }
    }

    /**
     * Like getBuildCache, this builds a fresh view on each call that delegates to getBuild.
     */
    default IntegrationAccess getIntegration() {
        return new IntegrationAccess() {
            @Override
            public PluginBuild getBuild2() {
                return StateAccess.this.getBuild();
            }
        };
    }

    default DeprecationHandler getDeprecationCollector() {
        return getBuild().getDeprecationHandler();
    }

    /**
     * Resolves the headers on every call; getUserSpecifiedHeadersResolver returns the unresolved
     * holder for callers that resolve it themselves.
     */
    default Headers getUserSpecifiedHeaders() {
        return getBuild().settings.getUserSpecifiedHeaders().resolve();
    }

    default UserSpecifiedHeaders getUserSpecifiedHeadersResolver() {
        return getBuild().settings.getUserSpecifiedHeaders();
    }

}
