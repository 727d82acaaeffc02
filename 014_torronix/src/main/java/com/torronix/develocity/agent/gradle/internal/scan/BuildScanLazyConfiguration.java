/*
 * Lazily evaluated build scan settings held as Gradle Property objects, with nested capture and
 * dual-publish sections. create() picks the implementation class at runtime, and finalizeValues()
 * locks the values once configuration is done.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import org.gradle.api.provider.Property;

@Keep
public interface BuildScanLazyConfiguration {
    static BuildScanLazyConfiguration create(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        // Managed (abstract) type when supported, otherwise the variant with explicitly created properties
        return providerApi.newInstance(BuildFeatures2.supportsManagedProperties() ? AbstractBuildScanLazyConfiguration.class : DefaultBuildScanLazyConfiguration.class, providerApi, userSpecifiedHeaders);
    }

    Property<String> getTermsOfUseUrl();

    Property<String> getTermsOfUseAgree();

    Property<Boolean> getUploadInBackground();

    Property<Boolean> getDevelocityPluginApplied();

    BuildScanCaptureConfigurationInternal getCapture();

    DualPublishLazyConfiguration getDualPublish();

    /**
     * The nested sections are finalized first, then the top-level properties. After finalizeValue,
     * Gradle rejects further set calls on each property, so anything that still needs to write
     * these values must do so before this call.
     */
    default void finalizeValues() {
        getCapture().finalizeValues();
        getDualPublish().finalizeValues();
        getTermsOfUseUrl().finalizeValue();
        getTermsOfUseAgree().finalizeValue();
        getUploadInBackground().finalizeValue();
        getDevelocityPluginApplied().finalizeValue();
    }
}
