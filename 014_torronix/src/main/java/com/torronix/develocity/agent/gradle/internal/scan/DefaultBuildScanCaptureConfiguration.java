/*
 * Non-managed capture settings: five Boolean properties are created unset through ProviderApi in
 * the constructor, and each getter returns that same Property instance. Values set by build
 * scripts therefore persist and are what the lazy configuration later finalizes.
 */
package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;

import org.gradle.api.provider.Property;

class DefaultBuildScanCaptureConfiguration implements BuildScanCaptureConfigurationInternal {

    private final Property<Boolean> fileFingerprints;
    private final Property<Boolean> buildLogging;
    private final Property<Boolean> testLogging;
    private final Property<Boolean> artifactTransforms;
    private final Property<Boolean> resourceUsage;

    /**
     * Used where managed properties are unavailable; DefaultBuildScanLazyConfiguration constructs
     * it with new rather than through newInstance.
     */
    DefaultBuildScanCaptureConfiguration(ProviderApi providerApi) {
        this.fileFingerprints = providerApi.property(Boolean.class);
        this.buildLogging = providerApi.property(Boolean.class);
        this.testLogging = providerApi.property(Boolean.class);
        this.artifactTransforms = providerApi.property(Boolean.class);
        this.resourceUsage = providerApi.property(Boolean.class);
    }

    @Override
    public Property<Boolean> getFileFingerprints() {
        return this.fileFingerprints;
    }

    @Override
    public Property<Boolean> getBuildLogging() {
        return this.buildLogging;
    }

    @Override
    public Property<Boolean> getTestLogging() {
        return this.testLogging;
    }

    @Override
    public Property<Boolean> getArtifactTransforms() {
        return this.artifactTransforms;
    }

    @Override
    public Property<Boolean> getResourceUsage() {
        return this.resourceUsage;
    }
}
