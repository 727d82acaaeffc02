/*
 * Non-managed dual-publish settings for the second publishing target. Nine properties are created
 * unset in the constructor, and the connection resolver is then wired to them through the
 * inherited initConnectionSettings. Each getter returns its field, so the resolver and build
 * scripts work on the same Property objects.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import org.gradle.api.provider.Property;

public class DefaultDualPublishLazyConfiguration extends DualPublishConnectionHolder {
    private final Property<String> server;
    private final Property<String> projectId;
    private final Property<String> projectIdFromSystemProperty;
    private final Property<Boolean> allowUntrustedServer;
    private final Property<String> accessKey;
    private final Property<Boolean> edgeDiscovery;
    private final Property<Boolean> quiet;
    private final Property<Boolean> quietOnError;
    private final Property<Boolean> inheritPrimaryPublishingConditions;

    /**
     * Package-private; DefaultBuildScanLazyConfiguration builds it directly rather than through
     * newInstance.
     */
    DefaultDualPublishLazyConfiguration(
        ProviderApi providerApi,
        UserSpecifiedHeaders userSpecifiedHeaders
    ) {
        this.server = providerApi.property(String.class);
        this.projectId = providerApi.property(String.class);
        this.projectIdFromSystemProperty = providerApi.property(String.class);
        this.allowUntrustedServer = providerApi.property(Boolean.class);
        this.accessKey = providerApi.property(String.class);
        this.edgeDiscovery = providerApi.property(Boolean.class);
        this.quiet = providerApi.property(Boolean.class);
        this.quietOnError = providerApi.property(Boolean.class);
        // Not passed to the connection resolver; the dual-publish publishing sections read it
        // through getInheritPrimaryConditions().
        this.inheritPrimaryPublishingConditions = providerApi.property(Boolean.class);

        // This call must stay after the field assignments: initConnectionSettings calls the
        // getters, and before this point they would return null and hand the resolver null
        // properties.
        initConnectionSettings(providerApi, userSpecifiedHeaders);
    }

    @Override
    public Property<String> getServer() {
        return this.server;
    }

    @Override
    public Property<String> getProjectId() {
        return this.projectId;
    }

    @Override
    public Property<String> getProjectIdFromSystemProperty() {
        return this.projectIdFromSystemProperty;
    }

    @Override
    public Property<Boolean> getAllowUntrustedServer() {
        return this.allowUntrustedServer;
    }

    @Override
    public Property<String> getAccessKey() {
        return this.accessKey;
    }

    @Override
    public Property<Boolean> getEdgeDiscovery() {
        return this.edgeDiscovery;
    }

    @Override
    public Property<Boolean> getQuiet() {
        return this.quiet;
    }

    @Override
    public Property<Boolean> getQuietOnError() {
        return this.quietOnError;
    }

    @Override
    public Property<Boolean> getInheritPrimaryPublishingConditions() {
        return this.inheritPrimaryPublishingConditions;
    }
}
