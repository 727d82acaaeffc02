/*
 * Supplies the environment variables for Node processes as a lazy provider built on the common
 * integration variables.
 */
package com.torronix.develocity.agent.gradle.internal.environment;

import com.torronix.develocity.agent.gradle.integration.NpmAgentConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;

import java.util.Map;

import org.gradle.api.provider.Provider;

@SuppressWarnings({"UnstableApiUsage"})
public class NpmAgentEnvironment implements NpmAgentConfiguration {

    private final Provider<Map<String, String>> environment;

    NpmAgentEnvironment(ProviderApi providerApi, CommonIntegrationConfiguration commonIntegrationConfiguration) {
        // The map is computed when the provider is queried, not when this object is constructed.
        this.environment = providerApi.provider(() -> {
            Map<String, String> env = commonIntegrationConfiguration.environmentVariables();
            // Adds NODE_OPTIONS so that Node preloads the agent module via -r. It replaces any
            // NODE_OPTIONS entry already in the common map.
            env.put("NODE_OPTIONS", "-r @gradle-tech/develocity-agent/preload");
            return env;
        });
    }

    @Override
    public Provider<Map<String, String>> getEnvironment() {
        return environment;
    }

}
