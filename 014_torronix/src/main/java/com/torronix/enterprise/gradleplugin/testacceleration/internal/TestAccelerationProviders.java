/*
 * Derives Gradle providers from the test acceleration state: server URI, revision, dirty flag and
 * user header options. Each maps one getter of StateAccess.TestAccelerationAccess through
 * ProviderApi or Provider.map.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.enterprise.testacceleration.client.connector.UserOptions;

import java.net.URI;

import org.gradle.api.provider.Provider;

public class TestAccelerationProviders {

    /**
     * Two steps: first read the repository URL string, then toUri parses it with URI.create, which
     * throws on a malformed string.
     */
    public static Provider<URI> serverUriProvider(ProviderApi providerApi, Provider<StateAccess.TestAccelerationAccess> stateAccess) {
        return providerApi.transform(
            providerApi.transform(stateAccess, StateAccess.TestAccelerationAccess::getRepositoryUrl),
            TestAccelerationProviders::toUri
        );
    }
    
    public static Provider<String> revisionProvider(ProviderApi providerApi, Provider<StateAccess.TestAccelerationAccess> stateAccess) {
        return providerApi.transform(stateAccess, StateAccess.TestAccelerationAccess::getRevision);
    }

    /**
     * Reads only the dirty flag; providerApi.orDefault supplies false when no value is present.
     */
    public static Provider<Boolean> booleanStateProvider(ProviderApi providerApi, Provider<StateAccess.TestAccelerationAccess> stateAccess) {
        return providerApi.orDefault(stateAccess.map(StateAccess.TestAccelerationAccess::isDirty), false);
    }

    public static Provider<UserOptions> userOptionsProvider(ProviderApi providerApi, Provider<StateAccess.TestAccelerationAccess> stateAccess) {
      return providerApi.transform(stateAccess, StateAccess.TestAccelerationAccess::getHeaderDefinitions)
          .map(it -> UserOptions.ofList(it));
    }

    /**
     * A null URL stays null instead of reaching URI.create.
     */
    private static URI toUri(String value) {
        return value == null ? null : URI.create(value);
    }

}
