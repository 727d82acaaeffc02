package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.develocity.agent.gradle.scan.BuildResult;
import com.torronix.develocity.agent.gradle.scan.BuildScanCaptureConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanDataObfuscationConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanPublishingConfiguration;
import com.torronix.develocity.agent.gradle.scan.PublishedBuildScan;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;
import org.gradle.api.specs.Spec;

public class NoOpBuildScanConfiguration implements BuildScanConfigurationInternal {
    private final BuildScanPublishingConfiguration publishing;
    private final BuildScanDataObfuscationConfiguration obfuscation;
    private final BuildScanLazyConfiguration lazyConfiguration;
    private final DefaultDualPublishConfiguration dualPublish;

    @Inject
    public NoOpBuildScanConfiguration(ProviderApi providerApi) {
        this.publishing = providerApi.newInstance(NoOpPublishingConfiguration.class, new Object[0]);
        this.obfuscation = providerApi.newInstance(NoOpDataObfuscationConfiguration.class, new Object[0]);
        // create() chooses managed or explicit properties as it does elsewhere;
        // UserSpecifiedHeaders.empty() gives the connection resolver no extra headers.
        this.lazyConfiguration = BuildScanLazyConfiguration.create(
            providerApi,
            UserSpecifiedHeaders.empty()
        );
        // Reuses DefaultDualPublishConfiguration over this instance's dual-publish settings,
        // paired with a publishing section whose onlyIf does nothing but whose inherit property
        // still reads those same settings.
        this.dualPublish =
            providerApi.newInstance(
                DefaultDualPublishConfiguration.class,
                this.lazyConfiguration.getDualPublish(),
                providerApi.newInstance(
                    NoOpDualPublishPublishingConfiguration.class,
                    this.lazyConfiguration.getDualPublish()
                )
            );
    }

    @Override
    public Property<String> getTermsOfUseUrl() {
        return this.lazyConfiguration.getTermsOfUseUrl();
    }

    @Override
    public Property<String> getTermsOfUseAgree() {
        return this.lazyConfiguration.getTermsOfUseAgree();
    }

    @Override
    public Property<Boolean> getUploadInBackground() {
        return this.lazyConfiguration.getUploadInBackground();
    }

    @Override
    public Property<Boolean> getDevelocityPluginApplied() {
        return this.lazyConfiguration.getDevelocityPluginApplied();
    }

    @Override
    public void backgroundInternal(Runnable action) { }

    @Override
    public void tag(String tag) { }

    @Override
    public void value(String name, String value) { }

    @Override
    public void link(String name, String url) { }

    @Override
    public void buildFinished(Action<? super BuildResult> action) { }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) { }

    @Override
    public BuildScanPublishingConfiguration getPublishing() {
        return this.publishing;
    }

    @Override
    public void publishing(Action<? super BuildScanPublishingConfiguration> action) {
        // Unlike DefaultBuildScanConfiguration, no isAvailable() gate applies, so the action runs
        // in any lifecycle phase.
        action.execute(getPublishing());
    }

    @Override
    public BuildScanDataObfuscationConfiguration getObfuscation() {
        return this.obfuscation;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscationConfiguration> action) {
        action.execute(getObfuscation());
    }

    @Override
    public BuildScanCaptureConfigurationInternal getCapture() {
        return this.lazyConfiguration.getCapture();
    }

    @Override
    public void capture(Action<? super BuildScanCaptureConfiguration> action) {
        action.execute(getCapture());
    }

    @Override
    public void onErrorInternal(Action<BuildScanError> action) { }

    @Override
    public void onError(Action<String> action) { }

    @Override
    public BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration getDualPublish() {
        return this.dualPublish;
    }

    @Override
    public void dualPublish(Action<? super BuildScanConfigurationWithHiddenFeatures.DualPublishConfiguration> action) {
        action.execute(getDualPublish());
    }

    /**
     * Accepts and discards every predicate, so this class never registers a publishing condition.
     */
    public static class NoOpPublishingConfiguration implements BuildScanPublishingConfiguration {
        @Inject
        public NoOpPublishingConfiguration() { }

        @Override
        public void onlyIf(Spec<? super PublishingContext> predicate) { }
    }

    /**
     * Inherits the discarding onlyIf and adds only the inherit-conditions property, read from the
     * dual-publish settings passed to the constructor.
     */
    public static class NoOpDualPublishPublishingConfiguration
            extends NoOpPublishingConfiguration
            implements BuildScanConfigurationWithHiddenFeatures.DualPublishBuildScanPublishingConfiguration {

        private final DualPublishLazyConfiguration lazyConfiguration;

        @Inject
        public NoOpDualPublishPublishingConfiguration(
            DualPublishLazyConfiguration lazyConfiguration
        ) {
            this.lazyConfiguration = lazyConfiguration;
        }

        @Override
        public Property<Boolean> getInheritPrimaryConditions() {
            return this.lazyConfiguration.getInheritPrimaryPublishingConditions();
        }
    }

    /**
     * Each setter ignores the given function, and nothing is stored.
     */
    public static class NoOpDataObfuscationConfiguration implements BuildScanDataObfuscationConfiguration {
        @Inject
        public NoOpDataObfuscationConfiguration() { }

        @Override
        public void username(Function<? super String, ? extends String> obfuscator) { }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) { }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) { }

        @Override
        public void externalProcessName(Function<? super String, ? extends String> obfuscator) { }
    }
}
