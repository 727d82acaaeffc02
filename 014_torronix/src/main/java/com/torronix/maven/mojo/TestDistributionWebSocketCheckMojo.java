/*
 * Runs a WebSocket connectivity check as a Maven goal. Each setting comes from an optional goal
 * parameter first and from the server section of the injected configuration second. execute builds
 * a d_2 from the client info, r.b(), the resolved server URI, the allow-untrusted flag and the
 * goal's info logger, then calls its a method with the ping interval and ping count.
 */
package com.torronix.maven.mojo;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.enterprise.testacceleration.client.connector.f;
import com.torronix.enterprise.testacceleration.client.connector.r;
import com.torronix.enterprise.testacceleration.client.d_2;
import com.torronix.maven.common.configuration.k;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import jakarta.inject.Named;

import java.net.URI;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;

@Named("develocity-td-websocket-check-mojo")
@javax.inject.Named("develocity-td-websocket-check-mojo")
@KeepNonTransientFieldNames
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class TestDistributionWebSocketCheckMojo extends AbstractMojo {

    /**
     * Used when pingCount or pingInterval is unset, giving ten pings one second apart.
     */
    private static final int DEFAULT_PING_COUNT = 10;

    private static final Duration DEFAULT_PING_INTERVAL = Duration.ofSeconds(1);

    private final f clientInfo;

    private final Provider<k> configurationProvider;

    /**
     * The interval between pings.
     */
    @Nullable
    private String pingInterval;

    /**
     * The number of pings to send.
     */
    @Nullable
    private Integer pingCount;

    /**
     * When defined it takes precedence over similar property on develocity configuration object.
     */
    @Nullable
    private String serverUri;

    /**
     * When defined it takes precedence over similar property on develocity configuration object.
     */
    @Nullable
    private Boolean allowUntrusted;

    @Inject
    @javax.inject.Inject
    @jakarta.inject.Inject
    TestDistributionWebSocketCheckMojo(f clientInfo, Provider<k> configurationProvider) {
        this.clientInfo = clientInfo;
        this.configurationProvider = configurationProvider;
    }

    public void execute() throws MojoExecutionException {
        k.c server = configurationProvider.get().getServer();
        // A serverUri parameter is parsed with URI.create, which throws IllegalArgumentException
        // on malformed syntax. Otherwise the configured server URL is used.
        URI cliIncludedServerUri = Optional.ofNullable(serverUri).map(URI::create).orElseGet(server::getUrl);
        // The arguments are evaluated before d_2 is created, so a null resolved URI fails the goal
        // before any check starts. Only a null allowUntrusted falls back to the server flag, so an
        // explicit false overrides a true setting.
        d_2 webSocketCheck = new d_2(clientInfo,
            r.b(),
            Optional.ofNullable(cliIncludedServerUri)
                .orElseThrow(() -> new MojoExecutionException("The 'serverUri' must be defined.")),
            Optional.ofNullable(allowUntrusted).orElseGet(server::isAllowUntrusted),
            getLog()::info);
        try {
            // pingInterval must be an ISO-8601 duration as read by Duration.parse, such as PT0.5S
            // for half a second. A malformed value throws DateTimeParseException, not
            // MojoExecutionException.
            webSocketCheck.a(Optional.ofNullable(pingInterval).map(Duration::parse).orElse(DEFAULT_PING_INTERVAL),
                Optional.ofNullable(pingCount).orElse(DEFAULT_PING_COUNT));
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and execution failures from the check both surface as a
            // MojoExecutionException, with the original exception as the cause.
            throw new MojoExecutionException(e);
        }
    }
}
