/*
 * Sets Gradle conventions for a predictive test selection extension: it is off by default, takes
 * its server, access key and untrusted-server flag from the shared test acceleration conventions,
 * puts its discovery cache under the build directory and sizes that cache from CacheEntryLimit.
 * The dry-run, debug and flaky-test switches read Gradle properties only while the
 * internal-options feature flag is on; otherwise they get fixed values. A single must-run criteria
 * object is created in the constructor, and both the getter and the Action-taking method work on
 * that same instance.
 */
package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationConventions;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.flags.FeatureFlags;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.BuildScanState.StateAccess;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.Transformer;
import org.gradle.api.file.ProjectLayout;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public abstract class DefaultPredictiveTestSelectionExtension implements PredictiveTestSelectionExtensionInternal {

    private final PredictiveTestSelectionExtension.MustRunCriteria mustRunCriteria;

    @Inject
    public DefaultPredictiveTestSelectionExtension(ObjectFactory objects, ProviderFactory providerFactory, ProjectLayout projectLayout, Provider<StateAccess> stateAccessProvider) {
        // Conventions are fallbacks only, so a value set in a build script replaces each of them.
        getEnabled().convention(false);
        getServer().convention(TestAccelerationConventions.server(providerFactory, stateAccessProvider));
        getAccessKey().convention(TestAccelerationConventions.accessKey(providerFactory, stateAccessProvider));
        getAllowUntrustedServer().convention(TestAccelerationConventions.allowUntrustedServer(providerFactory, stateAccessProvider));
        getDiscoveryResultsCacheDirectory().convention(projectLayout.getBuildDirectory().dir("test-acceleration/discovery-results-cache"));
        // The provider calls CacheEntryLimit.limit only when the property is read, not while the
        // extension is being built.
        getDiscoveryResultsCacheMaxEntriesCount().convention(providerFactory.provider(CacheEntryLimit::limit));

        // Internal tuning properties are only honoured when enabled
        if (FeatureFlags.isInternalOptionsEnabled()) {
            getDryRun().convention(asBoolean(providerFactory.gradleProperty("gradle.internal.testselection.dryRun")));
            getDebug().convention(asBoolean(providerFactory.gradleProperty("gradle.internal.testselection.debug")));
            // An absent property gives true here, but a present value other than an empty string
            // or "true" in any case gives false.
            getAlwaysSelectFlakyTests().convention(asBooleanOrDefault(providerFactory.gradleProperty("gradle.internal.testselection.alwaysSelectFlakyTests"), true));
        } else {
            getDryRun().convention(false);
            getDebug().convention(false);
            getAlwaysSelectFlakyTests().convention(true);
        }

        // getMustRun and mustRun share this one instance, so changes made through either of them
        // are visible through the other.
        mustRunCriteria = objects.newInstance(PredictiveTestSelectionExtension.MustRunCriteria.class);
    }

    @Override
    @Keep
    public PredictiveTestSelectionExtension.MustRunCriteria getMustRun() {
        return mustRunCriteria;
    }

    @Override
    @Keep
    public void mustRun(Action<? super PredictiveTestSelectionExtension.MustRunCriteria> action) {
        action.execute(mustRunCriteria);
    }

    private static Provider<Boolean> asBoolean(Provider<String> self) {
        // An absent property maps to false; a present one is converted as described below.
        return asBooleanOrDefault(self, false);
    }

    // An empty value counts as true, so the property can be given as a bare flag
    private static Provider<Boolean> asBooleanOrDefault(Provider<String> self, boolean defaultValue) {
        return self
            .map(new Transformer<Boolean, String>() {
                @Override
                public Boolean transform(String s) {
                    // The map runs only on a present value and orElse covers an absent one. For
                    // example, "TRUE" and "" give true, while "yes" and "1" give false.
                    return "".equals(s) || "true".equalsIgnoreCase(s);
                }
            })
            .orElse(defaultValue);
    }

}
