/*
 * Resolves connection settings on demand from Gradle properties, so each getter reflects the
 * current property values until they are frozen. getServer combines the server property with a URL
 * handed in by Gradle. getProjectIdentifier prefers the system-property project id.
 * finalizeSettings freezes every property, then builds a ConnectionConfig2 from the
 * DefaultConnectionSettings snapshot made by copy.
 */
package com.torronix.develocity.agent.gradle.internal.connection;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.AccessKey;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.connection.DefaultConnectionSettings;

import java.util.Optional;

import org.gradle.api.provider.Property;

public class ConnectionSettingsResolver implements ConnectionSettings {

    private final ProviderApi providerApi;
    private final Property<String> serverProperty;
    private final Property<Boolean> allowUntrustedServerProperty;
    private final Property<String> accessKeyProperty;
    private final Property<Boolean> edgeDiscoveryProperty;
    private final Property<String> projectIdProperty;
    private final Property<String> projectIdFromSystemProperty;
    private final UserSpecifiedHeaders userSpecifiedHeaders;

    /**
     * Fallback server parsed from the Gradle-provided URL, or null when none was applied or it did
     * not parse.
     */
    private ServerAddress resolvedServer;

    public ConnectionSettingsResolver(
        ProviderApi providerApi,
        Property<String> serverProperty,
        Property<Boolean> allowUntrustedServerProperty,
        Property<String> accessKeyProperty,
        Property<Boolean> edgeDiscoveryProperty,
        Property<String> projectIdProperty,
        Property<String> projectIdFromSystemProperty,
        UserSpecifiedHeaders userSpecifiedHeaders
    ) {
        this.providerApi = providerApi;
        this.serverProperty = serverProperty;
        this.allowUntrustedServerProperty = allowUntrustedServerProperty;
        this.accessKeyProperty = accessKeyProperty;
        this.edgeDiscoveryProperty = edgeDiscoveryProperty;
        this.projectIdProperty = projectIdProperty;
        this.projectIdFromSystemProperty = projectIdFromSystemProperty;
        this.userSpecifiedHeaders = userSpecifiedHeaders;
    }

    @Override
    public void setServer(ServerAddress server) {
        // Only the URL string is kept in the property, so getServer parses it again on each read.
        setServerProperty(server.getUrlString());
    }

    void applyServerUrl(String url) {
        // An unparsable URL clears any earlier fallback, because orElse(null) overwrites the
        // field.
        resolvedServer = parseServer(url).orElse(null);
    }

    @Override
    public ServerAddress getServer() {
        // A parsable server property takes precedence over the server URL provided by Gradle.
        return Optional.ofNullable(serverProperty.getOrNull())
            .flatMap(ConnectionSettingsResolver::parseServer)
            .orElse(resolvedServer);
    }

    @Override
    public String getInvalidServerValue() {
        // Yields the raw server value when it is set but ServerAddress.fromUrl rejects it, and
        // null when it is unset or valid, so callers can report a bad configured URL as typed.
        return providerApi
            .transform(serverProperty, serverUrl ->
                parseServer(serverUrl).isPresent() ? null : serverUrl
            )
            .getOrNull();
    }

    /**
     * Turns a rejected URL into empty instead of letting IllegalArgumentException escape; other
     * exceptions still propagate.
     */
    private static Optional<ServerAddress> parseServer(String url) {
        try {
            return Optional.of(ServerAddress.fromUrl(url));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    public void setServerProperty(String server) {
        serverProperty.set(server);
    }

    @Override
    public boolean isAllowUntrustedServer() {
        // An unset property counts as false.
        return allowUntrustedServerProperty.getOrElse(false);
    }

    @Override
    public String getAccessKey() {
        return accessKeyProperty.getOrNull();
    }

    public boolean isEdgeDiscovery() {
        return edgeDiscoveryProperty.getOrElse(false);
    }

    @Override
    public AccessKey getProjectIdentifier() {
        // The system-property project id takes precedence over the configured one, and the chosen
        // string is wrapped as an AccessKey. When neither is set, the result is null.
        return providerApi.orElse(projectIdFromSystemProperty, projectIdProperty)
            .map(AccessKey::of)
            .getOrNull();
    }

    @Override
    public ConnectionConfig2 finalizeSettings(ServerUsage finalizationPoint) {
        // Locking on this makes concurrent finalizations run one at a time. Properties are frozen
        // before the snapshot, so the values it reads are final.
        synchronized (this) {
            finalizeValues();

            return buildSettings(finalizationPoint);
        }
    }

    private void finalizeValues() {
        serverProperty.finalizeValue();
        allowUntrustedServerProperty.finalizeValue();
        accessKeyProperty.finalizeValue();
        projectIdProperty.finalizeValue();
        projectIdFromSystemProperty.finalizeValue();
        edgeDiscoveryProperty.finalizeValue();
    }

    private ConnectionConfig2 buildSettings(ServerUsage finalizationPoint) {
        // The build is delegated to a DefaultConnectionSettings copy, and the finalization point
        // is passed straight through.
        return copy().finalizeSettings(finalizationPoint);
    }

    @Override
    public ConnectionSettings copy() {
        // Each value is read once here and passed as a plain value, so later property changes do
        // not reach this copy.
        DefaultConnectionSettings settings = new DefaultConnectionSettings(userSpecifiedHeaders);
        settings.setServer(getServer());
        settings.setAccessKey(getAccessKey());
        settings.setAllowUntrustedServer(isAllowUntrustedServer());
        settings.setProjectIdentifier(getProjectIdentifier());
        settings.setEdgeDiscovery(isEdgeDiscovery());
        return settings;
    }
}
