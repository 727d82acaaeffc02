package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.scan.agent.config.connection.ServerAddress;
import com.torronix.scan.plugin.internal.InternalExtension;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

import java.net.URI;
import java.net.URISyntaxException;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

/**
 * Conventions of the test-distribution and predictive-selection extensions: the server, access key
 * and untrusted-server setting of the plugin's connection settings. Without the plugin's state
 * (allowed only where it is optional) the providers have no value.
 */
public final class TestAccelerationDefaults {

    private TestAccelerationDefaults() {
    }

    public static Provider<URI> server(ProviderFactory providers, Provider<InternalExtension> stateAccess) {
        return providers.provider(() -> {
            ServerAddress server = settings(stateAccess) == null ? null : settings(stateAccess).getServer();
            return server == null || server.isUnset() ? null : toUri(server);
        });
    }

    /**
     * The access key set on the connection settings, else the one the keys registry holds for the
     * server host.
     */
    public static Provider<String> accessKey(ProviderFactory providers, Provider<InternalExtension> stateAccess) {
        return providers.provider(() -> {
            ConnectionSettings settings = settings(stateAccess);
            if (settings == null) {
                return null;
            }
            if (settings.getAccessKey() != null) {
                return settings.getAccessKey();
            }
            ServerAddress server = settings.getServer();
            return server == null || server.isUnset() ? null : stateAccess.get().getAccessKeys().findKey(server.getHost()).orElse(null);
        });
    }

    public static Provider<Boolean> allowUntrustedServer(ProviderFactory providers, Provider<InternalExtension> stateAccess) {
        return providers.provider(() -> settings(stateAccess) == null ? null : settings(stateAccess).isAllowUntrustedServer());
    }

    private static ConnectionSettings settings(Provider<InternalExtension> stateAccess) {
        InternalExtension state = stateAccess.getOrNull();
        return state == null ? null : state.getConnectionSettings();
    }

    private static URI toUri(ServerAddress server) throws URISyntaxException {
        return server.getUrl().toURI();
    }

}
