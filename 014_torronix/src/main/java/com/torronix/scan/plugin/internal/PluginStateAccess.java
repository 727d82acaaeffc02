/*
 * Acts as a partial StateAccess that the configuration cache can serialize. It holds the
 * configuration, deprecation handler, headers, feedback reporter, access key registry, build
 * invocation id and Gradle user home, and it hands them out through getters and two anonymous
 * views. Requests for a full PluginBuild throw UnsupportedOperationException from getBuild and
 * from both views. The check-in task is transient: the constructor builds it and readObject
 * rebuilds it. The first client passed to the view's start is kept in checkInAction, so a
 * deserialized copy restarts check-in with that client.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A simple implementation of {@link StateAccess} that doesn't provide a full build state
 * and so cannot be used in all contexts. It is serializable, which makes it usable with
 * Gradle's configuration cache.
 */
@SuppressFBWarnings(value = "DESERIALIZATION_GADGET", justification = "This is for Configuration Cache serialization")
public class PluginStateAccess implements StateAccess, Serializable {

    private final com.torronix.develocity.agent.gradle.internal.LazyConfigurations lazyConfiguration;
    private final com.torronix.develocity.agent.deprecation.DeprecationHandler deprecationCollector;
    private final AccessKeyRegistry accessKeyRegistry;
    private final UserSpecifiedHeaders userSpecifiedHeadersResolver;
    private final com.torronix.scan.plugin.internal.reporting.FeedbackReporter feedbackReporter;
    /**
     * Not serialized; the constructor and readObject each create it, so it is set after either
     * path.
     */
    private transient com.torronix.enterprise.agent.checkin.DefaultCheckInTask checkInClient;
    /**
     * Null until start is first called through the build cache view; it is serialized, unlike
     * checkInClient, which lets readObject resume check-in.
     */
    private final AtomicReference<com.torronix.enterprise.agent.checkin.CheckInClient> checkInAction;
    private final String buildInvocationId;
    private final File gradleUserHome;

    PluginStateAccess(
        com.torronix.develocity.agent.gradle.internal.LazyConfigurations lazyConfiguration,
        com.torronix.develocity.agent.deprecation.DeprecationHandler deprecationCollector,
        UserSpecifiedHeaders userSpecifiedHeadersResolver,
        com.torronix.scan.plugin.internal.reporting.FeedbackReporter feedbackReporter,
        AccessKeyRegistry accessKeyRegistry,
        String buildInvocationId,
        File gradleUserHome
    ) {
        this.lazyConfiguration = lazyConfiguration;
        this.deprecationCollector = deprecationCollector;
        this.userSpecifiedHeadersResolver = userSpecifiedHeadersResolver;
        this.feedbackReporter = feedbackReporter;
        this.accessKeyRegistry = accessKeyRegistry;
        // The second constructor argument is null here and again in readObject.
        this.checkInClient = new com.torronix.enterprise.agent.checkin.DefaultCheckInTask(accessKeyRegistry, null, feedbackReporter);
        this.checkInAction = new AtomicReference<>();
        this.buildInvocationId = buildInvocationId;
        this.gradleUserHome = gradleUserHome;
    }

    @Override
    public com.torronix.scan.plugin.internal.service.PluginBuild getBuild() {
        throw new UnsupportedOperationException("Non-root projects don't have a full build state.");
    }

    @Override
    public void initiateCheckInToDevelocityServer() {
        // Settings are finalized for CHECK_IN usage at call time, so they reflect the
        // configuration as it stands when check-in is initiated.
        com.torronix.scan.agent.transport.ConnectionConfig2 connectionConfig = getLazyConfiguration().connection
            .asConnectionSettings()
            .finalizeSettings(com.torronix.scan.plugin.internal.connection.ConnectionSettings.ServerUsage.CHECK_IN);
        // This path hands over checkInClient itself rather than the view's wrapper, so it does not
        // record anything in checkInAction.
        com.torronix.scan.plugin.internal.service.PluginBuild.startCheckIn(this.feedbackReporter, this.checkInClient, connectionConfig);
    }

    @Override
    public com.torronix.scan.plugin.internal.reporting.FeedbackReporter getFeedbackReporter() {
        return feedbackReporter;
    }

    @Override
    public com.torronix.develocity.agent.gradle.internal.LazyConfigurations getLazyConfiguration() {
        return lazyConfiguration;
    }

    @Override
    public boolean isAutoApplied() {
        return false;
    }

    @Override
    public BuildCacheAccess getBuildCache() {
        // Each call returns a new view, but every view reads this object's fields, so all of them
        // share one check-in task and one stored client.
        return new BuildCacheAccess() {
            @Override
            public com.torronix.scan.plugin.internal.service.PluginBuild getCacheBuildState() {
                throw new UnsupportedOperationException("Build cache state access doesn't have a full build state.");
            }

            @Override
            public com.torronix.develocity.agent.gradle.internal.LazyConfigurations lazyConfiguration() {
                return PluginStateAccess.this.getLazyConfiguration();
            }

            @Override
            public AccessKeyRegistry getBuildCacheClient() {
                return PluginStateAccess.this.accessKeyRegistry;
            }

            @Override
            public com.torronix.enterprise.agent.checkin.CheckInTask checkInTask() {
                return new com.torronix.enterprise.agent.checkin.CheckInTask() {
                    @Override
                    public boolean isStarted() {
                        // The field is read at call time, so the wrapper always reports on the
                        // current task, including one rebuilt by readObject.
                        return PluginStateAccess.this.checkInClient.isStarted();
                    }

                    @Override
                    public boolean start(com.torronix.enterprise.agent.checkin.CheckInClient develocityBuildAgentCheckInAction) {
                        // compareAndSet keeps only the first client, yet every call still reaches
                        // the task: start(a) then start(b) stores a, and both are passed to
                        // checkInClient.start.
                        PluginStateAccess.this.checkInAction.compareAndSet(null, develocityBuildAgentCheckInAction);
                        return PluginStateAccess.this.checkInClient.start(develocityBuildAgentCheckInAction);
                    }

                    @Override
                    public com.torronix.enterprise.agent.checkin.edge.CheckinResult awaitResult() throws com.torronix.enterprise.agent.checkin.CheckInException {
                        return PluginStateAccess.this.checkInClient.awaitResult();
                    }
                };
            }
        };
    }

    @Override
    public com.torronix.develocity.agent.deprecation.DeprecationHandler getDeprecationCollector() {
        return deprecationCollector;
    }

    @Override
    public UserSpecifiedHeaders getUserSpecifiedHeadersResolver() {
        return userSpecifiedHeadersResolver;
    }

    @Override
    public IntegrationAccess getIntegration() {
        return new IntegrationAccess() {
            @Override
            public String getBuildId() {
                return PluginStateAccess.this.buildInvocationId;
            }

            @Override
            public File getProjectDirectory() {
                // Returns the Gradle user home given to the constructor as the project directory.
                return PluginStateAccess.this.gradleUserHome;
            }

            @Override
            public com.torronix.scan.plugin.internal.service.PluginBuild getIntegrationBuildState() {
                throw new UnsupportedOperationException("Integration configuration state access doesn't have a full build state.");
            }
        };
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject restores the non-transient fields first, so accessKeyRegistry and
        // feedbackReporter are available to build the new task.
        in.defaultReadObject();
        checkInClient = new com.torronix.enterprise.agent.checkin.DefaultCheckInTask(this.accessKeyRegistry, null, feedbackReporter);
        // Restarts check-in only if start was called through the view before serialization;
        // otherwise the new task stays unstarted until a caller starts it.
        if (checkInAction.get() != null) {
            checkInClient.start(checkInAction.get());
        }
    }

}
