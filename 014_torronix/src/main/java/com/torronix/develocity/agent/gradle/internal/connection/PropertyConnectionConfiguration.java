/*
 * Concrete connection configuration that creates its six Gradle properties itself through
 * providerApi and returns them from the getters. ConnectionLazyConfiguration.create picks it when
 * BuildFeatures2 is not enabled.
 */
package com.torronix.develocity.agent.gradle.internal.connection;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import javax.inject.Inject;

import org.gradle.api.provider.Property;

@SuppressWarnings("UnstableApiUsage")
public class PropertyConnectionConfiguration extends AbstractConnectionConfiguration {

    /**
     * Created once in the constructor and returned as is, so callers and the resolver share the
     * same property instances.
     */
    private final Property<String> server;
    private final Property<String> projectId;
    private final Property<String> projectIdFromSystemProperty;
    private final Property<Boolean> allowUntrustedServer;
    private final Property<String> accessKey;
    private final Property<Boolean> edgeDiscovery;

    @Inject
    public PropertyConnectionConfiguration(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        // Every property must exist before initialize runs below. initialize reads them through
        // the getters, and calling it earlier would hand null references to the resolver.
        this.server = providerApi.property(String.class);
        this.projectId = providerApi.property(String.class);
        this.projectIdFromSystemProperty = providerApi.property(String.class);
        this.allowUntrustedServer = providerApi.property(Boolean.class);
        this.accessKey = providerApi.property(String.class);
        this.edgeDiscovery = providerApi.property(Boolean.class);
        initialize(providerApi, userSpecifiedHeaders);
    }

    @Override
    public Property<String> getServer() {
        return server;
    }

    @Override
    public Property<String> getProjectId() {
        return projectId;
    }

    @Override
    public Property<String> getProjectIdFromSystemProperty() {
        return projectIdFromSystemProperty;
    }

    @Override
    public Property<Boolean> getAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    @Override
    public Property<String> getAccessKey() {
        return accessKey;
    }

    @Override
    public Property<Boolean> getEdgeDiscovery() {
        return edgeDiscovery;
    }

}
