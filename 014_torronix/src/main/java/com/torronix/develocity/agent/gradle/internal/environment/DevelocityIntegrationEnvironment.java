/*
 * Provides the environment-variable settings for the npm and Python tool integrations. The
 * constructor builds one CommonIntegrationConfiguration from the build invocation id and the user
 * Gradle home. It passes that object to both the npm and Python environments, so both derive their
 * variables from the same base.
 */
package com.torronix.develocity.agent.gradle.internal.environment;

import com.torronix.develocity.agent.gradle.integration.DevelocityIntegrationConfiguration;
import com.torronix.develocity.agent.gradle.integration.NpmAgentConfiguration;
import com.torronix.develocity.agent.gradle.integration.PythonAgentConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;

import java.io.File;

import javax.inject.Inject;

@SuppressWarnings("UnstableApiUsage")
public class DevelocityIntegrationEnvironment implements DevelocityIntegrationConfiguration {

    private final NpmAgentConfiguration npmConfiguration;
    private final PythonAgentConfiguration pythonConfiguration;

    @Inject
    public DevelocityIntegrationEnvironment(
        ProviderApi providerApi,
        String buildInvocationId,
        File userGradleHome
    ) {
        // Shared by both environments below, each of which reads its variables from it lazily
        // through its own provider.
        CommonIntegrationConfiguration commonIntegrationConfiguration = new CommonIntegrationConfiguration(buildInvocationId, userGradleHome);
        this.npmConfiguration = new NpmAgentEnvironment(providerApi, commonIntegrationConfiguration);
        this.pythonConfiguration = new PythonAgentEnvironment(providerApi, commonIntegrationConfiguration);
    }

    @Override
    public NpmAgentConfiguration getNpm() {
        return npmConfiguration;
    }

    @Override
    public PythonAgentConfiguration getPython() {
        return pythonConfiguration;
    }

}
