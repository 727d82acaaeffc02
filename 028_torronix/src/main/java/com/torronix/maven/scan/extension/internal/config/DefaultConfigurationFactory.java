/*
 * Builds connection settings from the build's server settings. The untrusted-server flag is always
 * copied onto the defaults. When a server is set, it is parsed and set, and it is paired with any
 * access key stored for its host. With no server, the result is the defaults plus that flag.
 */
package com.torronix.maven.scan.extension.internal.config;

import com.torronix.maven.scan.extension.internal.AccessKeyRegistryProvider;
import com.torronix.scan.agent.transport.connection.Server;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultConfigurationFactory implements ConfigurationFactory {

    private final BuildScanServer server;
    private final AccessKeyRegistryProvider accessKeys;

    @Inject
    public DefaultConfigurationFactory(BuildScanServer server, AccessKeyRegistryProvider accessKeys) {
        this.server = server;
        this.accessKeys = accessKeys;
    }

    @Override
    public ConnectionSettings serverConfiguration() {
        ConnectionSettings settings = ConnectionSettings.defaults();
        settings.setAllowUntrustedServer(server.isAllowUntrusted());
        if (server.getServer() != null) {
            Server configured = Server.of("Invalid server value", server.getServer());
            settings.setServer(configured);
            // An uninitialized key registry is not read, so no access key is set. A host with no
            // stored key also leaves the key unset.
            if (!accessKeys.isUninitialized()) {
                accessKeys.getAccessKeyRegistry().findKey(configured.host()).ifPresent(settings::setAccessKey);
            }
        }
        return settings;
    }
}
