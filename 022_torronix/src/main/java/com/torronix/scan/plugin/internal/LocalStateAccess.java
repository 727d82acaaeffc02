/*
 * Gives nested builds and unsupported setups a state access that has no plugin state behind it.
 * getState throws, isEnabled reports false, and connection settings come from one default instance
 * created per object.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.agent.auth.AgentConfig;
import com.torronix.scan.plugin.internal.service.PluginState;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.connection.DefaultConnectionSettings;

import org.gradle.api.invocation.Gradle;

final class LocalStateAccess implements StateAccess {

    private final ConnectionSettings connectionSettings = new DefaultConnectionSettings();
    private final KeyLoader keyLoader;

    public LocalStateAccess(Gradle gradle) {
        this.keyLoader = new KeyLoader(gradle.getGradleUserHomeDir());
    }

    @Override
    public PluginState getState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Overridden because the inherited view reads through getState, which throws here. This view
     * hands back the same settings object and loads agent keys from the user-home key file on
     * every getAgentConfig call.
     */
    @Override
    public ConnectionAccess toCallbackAccess() {
        return new ConnectionAccess() {
            @Override
            public PluginState getState() {
                throw new UnsupportedOperationException();
            }

            @Override
            public ConnectionSettings getConnectionSettings() {
                return LocalStateAccess.this.connectionSettings;
            }

            @Override
            public AgentConfig getAgentConfig() {
                return keyLoader.loadKeys();
            }
        };
    }

}
