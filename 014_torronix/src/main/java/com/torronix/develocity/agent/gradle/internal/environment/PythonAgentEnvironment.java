/*
 * Supplies the environment variables for the Python integration as a lazy provider that returns
 * the common integration variables with no Python-specific additions.
 */
package com.torronix.develocity.agent.gradle.internal.environment;

import com.torronix.develocity.agent.gradle.integration.PythonAgentConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;

import java.util.Map;

import org.gradle.api.provider.Provider;

@SuppressWarnings({"UnstableApiUsage"})
class PythonAgentEnvironment implements PythonAgentConfiguration {

    private final Provider<Map<String, String>> environment;

    PythonAgentEnvironment(ProviderApi providerApi, CommonIntegrationConfiguration commonIntegrationConfiguration) {
        // The method reference defers the call until the provider is queried.
        this.environment = providerApi.provider(commonIntegrationConfiguration::environmentVariables);
    }

    @Override
    public Provider<Map<String, String>> getEnvironment() {
        return environment;
    }

}
