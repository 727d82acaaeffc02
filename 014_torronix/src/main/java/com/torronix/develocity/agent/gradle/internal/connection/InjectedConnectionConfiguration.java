/*
 * Variant whose Property getters stay abstract, so they must be supplied by whatever instantiates
 * the class; the constructor only runs the shared initialize.
 */
package com.torronix.develocity.agent.gradle.internal.connection;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import javax.inject.Inject;

@SuppressWarnings("UnstableApiUsage")
public abstract class InjectedConnectionConfiguration extends AbstractConnectionConfiguration {

    @Inject
    public InjectedConnectionConfiguration(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        initialize(providerApi, userSpecifiedHeaders);
    }

}
