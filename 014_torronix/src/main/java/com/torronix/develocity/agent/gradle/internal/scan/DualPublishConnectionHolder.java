/*
 * Holds the ConnectionSettings derived from a dual-publish configuration. Subclasses call
 * initConnectionSettings once their property getters return live properties. It builds a
 * ConnectionSettingsResolver from the server, untrusted-server, access key, edge discovery and
 * project id properties plus the user headers, and asConnectionSettings returns what was stored.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.connection.ConnectionSettingsResolver;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.enterprise.java.holder.Holder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

abstract class DualPublishConnectionHolder implements DualPublishLazyConfiguration {
    private final Holder<ConnectionSettings> connectionSettings = ObjectHolderFactory.newHolder();

    protected void initConnectionSettings(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        // The resolver receives the Property objects themselves rather than values read now, so it
        // holds the same objects that build scripts configure.
        this.connectionSettings.set(
            new ConnectionSettingsResolver(
                providerApi,
                getServer(),
                getAllowUntrustedServer(),
                getAccessKey(),
                getEdgeDiscovery(),
                getProjectId(),
                getProjectIdFromSystemProperty(),
                userSpecifiedHeaders
            )
        );
    }

    @Override
    public final ConnectionSettings asConnectionSettings() {
        // Final, so both the managed and explicit variants expose the holder contents in the same
        // way.
        return this.connectionSettings.get();
    }
}
