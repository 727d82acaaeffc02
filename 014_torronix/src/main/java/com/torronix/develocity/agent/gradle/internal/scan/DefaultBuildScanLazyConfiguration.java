/*
 * Lazy build scan configuration used when managed properties are unsupported. Every Property is
 * created explicitly through ProviderApi and stored in a field, and the capture and dual-publish
 * sections are built with plain constructors instead of newInstance.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import javax.inject.Inject;

import org.gradle.api.provider.Property;

public class DefaultBuildScanLazyConfiguration extends BaseBuildScanLazyConfiguration {
    private final Property<String> termsOfUseUrl;
    private final Property<String> termsOfUseAgree;
    private final Property<Boolean> uploadInBackground;
    private final Property<Boolean> develocityPluginApplied;

    @Inject
    public DefaultBuildScanLazyConfiguration(
        ProviderApi providerApi,
        UserSpecifiedHeaders userSpecifiedHeaders
    ) {
        // The nested sections are passed to the base class before the fields below are assigned,
        // so building them cannot depend on this object's own properties.
        super(
            new DefaultBuildScanCaptureConfiguration(providerApi),
            new DefaultDualPublishLazyConfiguration(providerApi, userSpecifiedHeaders)
        );

        // All four start unset; the getters return these same instances, which finalizeValues()
        // later locks.
        this.termsOfUseUrl = providerApi.property(String.class);
        this.termsOfUseAgree = providerApi.property(String.class);
        this.uploadInBackground = providerApi.property(Boolean.class);
        this.develocityPluginApplied = providerApi.property(Boolean.class);
    }

    @Override
    public Property<String> getTermsOfUseUrl() {
        return this.termsOfUseUrl;
    }

    @Override
    public Property<String> getTermsOfUseAgree() {
        return this.termsOfUseAgree;
    }

    @Override
    public Property<Boolean> getUploadInBackground() {
        return this.uploadInBackground;
    }

    @Override
    public Property<Boolean> getDevelocityPluginApplied() {
        return this.develocityPluginApplied;
    }
}
