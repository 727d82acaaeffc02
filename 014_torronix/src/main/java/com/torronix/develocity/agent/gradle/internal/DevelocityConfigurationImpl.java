/*
 * Supplies the top-level configuration object, built through ProviderApi.newInstance in one of two
 * shapes: create pairs it with an UnconfiguredBuildScanConfiguration backed by StateAccess, and
 * createForSettings pairs it with a NoOpBuildScanConfiguration. In both shapes the server-level
 * getters throw UnsupportedOperationException with a message of the form "<name> must be
 * configured in Settings.". Only the integration and build-scan accessors return objects, and both
 * are the ones passed in at construction. The nested class applies the same throwing pattern to
 * the build-scan settings it overrides.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.develocity.agent.gradle.DevelocityConfiguration;
import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.integration.DevelocityIntegrationConfiguration;
import com.torronix.develocity.agent.gradle.internal.scan.AbstractBuildScanConfiguration;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanCaptureConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationWithHiddenFeatures;
import com.torronix.develocity.agent.gradle.internal.scan.NoOpBuildScanConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.scan.BuildScanCaptureConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanDataObfuscationConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanPublishingConfiguration;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;

public class DevelocityConfigurationImpl implements DevelocityConfiguration {

    /**
     * Builds an instance whose build-scan section is an UnconfiguredBuildScanConfiguration, so
     * most scan settings throw when touched, while the integration configuration passed in is
     * returned unchanged by getIntegration.
     */
    public static DevelocityConfigurationImpl create(ProviderApi providerApi, StateAccess stateAccess, DevelocityIntegrationConfiguration integrationConfiguration) {
        // The arguments after the class are given in the same order as the @Inject constructor's
        // parameters: the build-scan configuration first, then the integration configuration.
        return providerApi.newInstance(
                DevelocityConfigurationImpl.class,
                providerApi.newInstance(UnconfiguredBuildScanConfiguration.class, stateAccess),
                integrationConfiguration
        );
    }

    /**
     * Same shape as create, but the build-scan section is a NoOpBuildScanConfiguration built from
     * providerApi, so no StateAccess is needed here.
     */
    public static DevelocityConfigurationImpl createForSettings(ProviderApi providerApi, DevelocityIntegrationConfiguration integrationConfiguration) {
        return providerApi.newInstance(
                DevelocityConfigurationImpl.class,
                providerApi.newInstance(NoOpBuildScanConfiguration.class, providerApi),
                integrationConfiguration
        );
    }

    /**
     * Set once in the constructor; returned by getBuildScan and also handed to the action passed
     * to buildScan.
     */
    private final BuildScanConfiguration buildScanConfiguration;
    private final DevelocityIntegrationConfiguration integrationConfiguration;

    @Inject
    public DevelocityConfigurationImpl(BuildScanConfiguration buildScanConfiguration, DevelocityIntegrationConfiguration integrationConfiguration) {
        this.buildScanConfiguration = buildScanConfiguration;
        this.integrationConfiguration = integrationConfiguration;
    }

    /**
     * Each server-level getter in this class throws rather than returning a property; for example,
     * getServer fails with "develocity.server must be configured in Settings.".
     */
    @Override
    public Property<String> getServer() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.server"));
    }

    @Override
    public Property<Boolean> getEdgeDiscovery() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.edgeDiscovery"));
    }

    @Override
    public Property<String> getProjectId() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.projectId"));
    }

    @Override
    public Property<Boolean> getAllowUntrustedServer() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.allowUntrustedServer"));
    }

    @Override
    public Property<String> getAccessKey() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.accessKey"));
    }

    /**
     * Throws like the Property getters, even though its return type is a class rather than a
     * property.
     */
    @Override
    public Class<? extends DevelocityBuildCache> getBuildCache() {
        throw new UnsupportedOperationException(formatUnconfiguredMessage("develocity.buildCache"));
    }

    /**
     * This getter and getBuildScan are the only members here that return values, in both the
     * create and createForSettings shapes.
     */
    @Override
    public DevelocityIntegrationConfiguration getIntegration() {
        return integrationConfiguration;
    }

    @Override
    public BuildScanConfiguration getBuildScan() {
        return buildScanConfiguration;
    }

    /**
     * Runs the action at once against the same object getBuildScan returns; with an instance from
     * create, most setting accessors called inside the action throw.
     */
    @Override
    public void buildScan(Action<? super BuildScanConfiguration> action) {
        action.execute(getBuildScan());
    }

    /**
     * Appends a fixed suffix to the key, for example "buildScan.capture" becomes
     * "buildScan.capture must be configured in Settings.".
     */
    private static String formatUnconfiguredMessage(String config) {
        return String.format("%s must be configured in Settings.", config);
    }

    /**
     * Package-visible route to the same text, which the nested class uses to build its exception
     * messages.
     */
    static String unconfiguredMessage(String config) {
        return formatUnconfiguredMessage(config);
    }

    /**
     * Build-scan configuration that hands StateAccess to AbstractBuildScanConfiguration and throws
     * UnsupportedOperationException from each setting it overrides; members it does not override
     * keep the base class behavior.
     */
    public static class UnconfiguredBuildScanConfiguration extends AbstractBuildScanConfiguration {

        @Inject
        public UnconfiguredBuildScanConfiguration(StateAccess stateAccess) {
            super(stateAccess);
        }

        @Override
        public Property<String> getTermsOfUseUrl() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.termsOfUseUrl"));
        }

        @Override
        public Property<String> getTermsOfUseAgree() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.termsOfUseAgree"));
        }

        @Override
        public Property<Boolean> getUploadInBackground() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.uploadInBackground"));
        }

        /**
         * The getter and its Action-taking counterpart share one key, so both report
         * "buildScan.publishing must be configured in Settings.".
         */
        @Override
        public BuildScanPublishingConfiguration getPublishing() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.publishing"));
        }

        @Override
        public void publishing(Action<? super BuildScanPublishingConfiguration> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.publishing"));
        }

        @Override
        public BuildScanDataObfuscationConfiguration getObfuscation() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.obfuscation"));
        }

        @Override
        public void obfuscation(Action<? super BuildScanDataObfuscationConfiguration> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.obfuscation"));
        }

        @Override
        public BuildScanCaptureConfigurationInternal getCapture() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.capture"));
        }

        /**
         * Registering an internal error callback also throws, just as onError does below.
         */
        @Override
        public void onErrorInternal(Action<BuildScanConfigurationInternal.BuildScanError> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.onErrorInternal"));
        }

        /**
         * Even this flag property is unavailable here and throws on access.
         */
        @Override
        public Property<Boolean> getDevelocityPluginApplied() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.develocityPluginApplied"));
        }

        @Override
        public void capture(Action<? super BuildScanCaptureConfiguration> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.capture"));
        }

        @Override
        public void onError(Action<String> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.onError"));
        }

        /**
         * The getter and the dualPublish(action) form both report the "buildScan.dualPublish" key.
         */
        @Override
        public BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration getDualPublish() {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.dualPublish"));
        }

        @Override
        public void dualPublish(Action<? super BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration> action) {
            throw new UnsupportedOperationException(unconfiguredMessage("buildScan.dualPublish"));
        }
    }

}
