/*
 * Holds the develocity block's settings in Gradle properties and maps them onto the wrapped
 * extension and its build scan extension. Property values present when activate runs are copied
 * across once, and values set afterwards are not seen. The nested scan settings are built through
 * the object factory so that their @Inject constructor is used. The publishing conditions live in
 * a plain list that the finished-build callback reads.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationInternal;
import com.torronix.develocity.agent.gradle.scan.BuildScanConfiguration;
import com.torronix.develocity.agent.gradle.scan.BuildScanPublishingConfiguration;
import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.scan.plugin.BuildScanExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;
import org.gradle.api.specs.Spec;

/**
 * The develocity extension, over the Gradle Enterprise extension of the same application (and the
 * plugin services behind it). Tags, values and links go on at once; the properties are handed on
 * by activate (the installer calls it once the settings are evaluated); the publishing conditions
 * are asked when the build finishes, before the scan is published.
 */
public class DevelocityConfigurationExtension implements DevelocityConfigurationInternal {

    /**
     * Receives the server settings in activate. Its build scan extension backs the nested scan
     * settings.
     */
    private final GradleEnterpriseExtension gradleEnterprise;
    private final Property<String> server;
    private final Property<Boolean> allowUntrustedServer;
    private final BuildScanSettings buildScan;

    @Inject
    public DevelocityConfigurationExtension(ObjectFactory objects, GradleEnterpriseExtension gradleEnterprise) {
        this.gradleEnterprise = gradleEnterprise;
        this.server = objects.property(String.class);
        this.allowUntrustedServer = objects.property(Boolean.class);
        // newInstance passes objects and the wrapped build scan extension to the BuildScanSettings
        // constructor, which registers its finished callback right away.
        this.buildScan = objects.newInstance(BuildScanSettings.class, objects, gradleEnterprise.getBuildScan());
    }

    @Override
    public Property<String> getServer() {
        return server;
    }

    @Override
    public Property<Boolean> getAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    @Override
    public Class<? extends DevelocityBuildCache> getBuildCache() {
        // Returns the type, not an instance, so this extension holds no cache settings itself.
        return DevelocityBuildCache.class;
    }

    @Override
    public BuildScanConfigurationInternal getBuildScan() {
        return buildScan;
    }

    @Override
    public void buildScan(Action<? super BuildScanConfiguration> action) {
        // The action runs at once against the single settings object, so repeated blocks add to
        // the same state.
        action.execute(buildScan);
    }

    /**
     * Hands the values set so far to the Gradle Enterprise extension; unset ones keep its defaults.
     */
    public void activate() {
        // The isPresent checks stop an unset property from overwriting the wrapped extension's own
        // value; get on an absent Gradle property would throw.
        if (server.isPresent()) {
            gradleEnterprise.setServer(server.get());
        }
        if (allowUntrustedServer.isPresent()) {
            gradleEnterprise.setAllowUntrustedServer(allowUntrustedServer.get());
        }
        // Scan settings are passed on in the same call, after the server settings.
        buildScan.activate();
    }

    /**
     * Public and static so the object factory can create it. Its properties are copied over only
     * by activate.
     */
    public static class BuildScanSettings implements BuildScanConfigurationInternal {

        private final BuildScanExtension buildScan;
        private final Property<String> termsOfUseUrl;
        private final Property<String> termsOfUseAgree;
        private final Property<Boolean> uploadInBackground;
        private final Property<Boolean> develocityPluginApplied;
        /**
         * Created directly rather than through the factory. The finished callback reads its list,
         * so conditions added at any time before the build ends still count.
         */
        private final Publishing publishing = new Publishing();

        /**
         * Without conditions every build is published; with conditions, a build for which one of
         * them holds.
         */
        @Inject
        public BuildScanSettings(ObjectFactory objects, BuildScanExtension buildScan) {
            this.buildScan = buildScan;
            this.termsOfUseUrl = objects.property(String.class);
            this.termsOfUseAgree = objects.property(String.class);
            this.uploadInBackground = objects.property(Boolean.class);
            this.develocityPluginApplied = objects.property(Boolean.class);
            buildScan.buildFinished(result -> {
                // A null failure gives an empty list and a failure gives a one-element list, so
                // conditions see zero or one failures.
                List<Throwable> failures = result.getFailure() == null ? Collections.emptyList() : Collections.singletonList(result.getFailure());
                // A lambda returning a lambda that yields the failures. This works only because
                // both nested interfaces have a single abstract method.
                BuildScanPublishingConfiguration.PublishingContext context = () -> () -> failures;
                // For example, with the conditions "has failures" and "never", a failed build
                // publishes and a successful one does not, because one holding condition is enough
                // and anyMatch stops at the first.
                if (publishing.conditions.isEmpty() || publishing.conditions.stream().anyMatch(condition -> condition.isSatisfiedBy(context))) {
                    // When no condition holds, nothing is called here, and the scan extension's
                    // own publishing choice is left as it was.
                    buildScan.publishAlways();
                }
            });
        }

        @Override
        public Property<String> getTermsOfUseUrl() {
            return termsOfUseUrl;
        }

        @Override
        public Property<String> getTermsOfUseAgree() {
            return termsOfUseAgree;
        }

        @Override
        public Property<Boolean> getUploadInBackground() {
            return uploadInBackground;
        }

        @Override
        public Property<Boolean> getDevelocityPluginApplied() {
            return develocityPluginApplied;
        }

        @Override
        public BuildScanPublishingConfiguration getPublishing() {
            return publishing;
        }

        @Override
        public void publishing(Action<? super BuildScanPublishingConfiguration> action) {
            // The same object is passed each time, so onlyIf calls from several blocks accumulate.
            action.execute(publishing);
        }

        @Override
        public void tag(String tag) {
            buildScan.tag(tag);
        }

        @Override
        public void value(String name, String value) {
            buildScan.value(name, value);
        }

        @Override
        public void link(String name, String url) {
            buildScan.link(name, url);
        }

        /**
         * Called by the outer activate. It applies the same present-only copying and maps the
         * terms of use onto the terms of service setters.
         */
        void activate() {
            if (termsOfUseUrl.isPresent()) {
                buildScan.setTermsOfServiceUrl(termsOfUseUrl.get());
            }
            if (termsOfUseAgree.isPresent()) {
                buildScan.setTermsOfServiceAgree(termsOfUseAgree.get());
            }
            if (uploadInBackground.isPresent()) {
                buildScan.setUploadInBackground(uploadInBackground.get());
            }
        }
    }

    static class Publishing implements BuildScanPublishingConfiguration {

        /**
         * Conditions are only ever added, in call order, with duplicates kept. The finished
         * callback checks them all.
         */
        final List<Spec<? super PublishingContext>> conditions = new ArrayList<>();

        @Override
        public void onlyIf(Spec<? super PublishingContext> predicate) {
            conditions.add(predicate);
        }
    }
}
