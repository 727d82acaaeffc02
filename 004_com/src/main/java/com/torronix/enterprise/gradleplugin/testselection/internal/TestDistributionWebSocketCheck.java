/*
 * Gradle troubleshooting task that opens a WebSocket connection to the test distribution server
 * and sends a fixed number of pings at a set interval, logging progress at lifecycle level.
 * Command-line option setters parse strings into the task's properties. The injected constructor
 * sets fallback conventions from the build's configuration and state. The action reads every
 * property once, builds the ping client and blocks until the pings finish.
 */
package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestDistributionConfig;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connector.UserOptions;
import com.torronix.enterprise.testacceleration.client.WebSocketPingClient;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.StateAccess;
import com.torronix.scan.plugin.internal.PluginInternals;

import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import org.gradle.api.DefaultTask;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.tasks.options.OptionValidationException;
import org.gradle.api.provider.Property;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.TaskAction;
import org.gradle.api.tasks.options.Option;
import org.gradle.work.DisableCachingByDefault;

@Keep
@DisableCachingByDefault(because = "The task is used for troubleshooting, caching it would defeat the purpose.")
public abstract class TestDistributionWebSocketCheck extends DefaultTask {
    public static final String NAME = "testDistributionWebSocketCheck";

    @Internal
    public abstract Property<Duration> getPingInterval();

    @Internal
    public abstract Property<Integer> getPingCount();

    @Internal
    public abstract Property<URI> getServer();

    @TaskAction
    void checkWebSocketConnection() throws ExecutionException, InterruptedException {
        new WebSocketPingClient(
            getClientInfo().get(), getUserOptions().get(), getServer().get(), getAllowUntrustedServer().get(), getLogger()::lifecycle
        ).sendPings(getPingInterval().get(), getPingCount().get()).get();
    }

    @Option(
        option = "websocket-allow-untrusted-server",
        description = "Controls whether connections to servers with invalids certificates are allowed (default false)"
    )
    @Internal
    public abstract Property<Boolean> getAllowUntrustedServer();

    @Option(
        option = "websocket-ping-count",
        description = "The amount of ping requests to send before closing the connection (default 10)"
    )
    public void setPingCountAsString(String pingCountAsString) {
        try {
            getPingCount().set(Integer.parseInt(pingCountAsString));
        } catch (NumberFormatException e) {
            throw new OptionValidationException("Could not parse option 'websocket-ping-count' value is not a valid integer.");
        }
    }

    @Option(
        option = "websocket-ping-interval",
        description = "The interval for sending ping requests (default 1s), supports either duration (ISO-8601 duration format PnDTnHnMn.nS) format or simple integer parse as seconds."
    )
    public void setIntervalAsString(String intervalAsString) {
        try {
            getPingInterval().set(Duration.parse(intervalAsString));
        } catch (DateTimeParseException e) {
            try {
                getPingInterval().set(Duration.ofSeconds(Long.parseLong(intervalAsString)));
            } catch (NumberFormatException ex) {
                throw new OptionValidationException(
                    "Could not parse option 'websocket-ping-interval' value to a Duration (ISO-8601 duration format PnDTnHnMn.nS)."
                );
            }
        }
    }

    @Option(
        option = "websocket-server",
        description = "The server address for the Test Distribution Broker (default uses the same address as configured in the gradleEnterprise extension)"
    )
    public void setServerAsString(String serverAsString) {
        try {
            getServer().set(new URI(serverAsString));
        } catch (URISyntaxException e) {
            throw new OptionValidationException("Could not parse option 'websocket-server' value is not a valid URL.");
        }
    }

    @Internal
    abstract Property<ClientInfo> getClientInfo();

    @Internal
    abstract Property<UserOptions> getUserOptions();

    @Inject
    public TestDistributionWebSocketCheck(ProviderFactory providers, Provider<StateAccess.State> state, GradleInternal gradle) {
        // Conventions apply only while a property has no explicit value, so options set from the
        // command line take precedence over these defaults.
        getServer().convention(TestDistributionConfig.defaultServer(providers, state));
        getAllowUntrustedServer().convention(TestDistributionConfig.defaultAllowUntrustedServer(providers, state));
        // The client reports itself as a Gradle agent, using the agent version taken from the
        // plugin internals for this build.
        getClientInfo().convention(
            ClientInfo.create(BuildAgentType.GRADLE, "develocity.debug.client", PluginInternals.forGradle(gradle).agentVersion)
        );
        // Without the ping options, the task sends 10 pings one second apart.
        getPingCount().convention(10);
        getPingInterval().convention(Duration.ofSeconds(1));
        getUserOptions().convention(TestDistributionConfig.defaultUserOptions(providers, state));
    }

}
