/*
 * Sets the predictive test selection defaults when Gradle constructs the extension: disabled, with
 * server, access key and untrusted-server settings taken from the shared test acceleration
 * defaults. Dry run, debug and always-select-flaky-tests read Gradle properties only when
 * TestAcceleratorProperties.isLocalTest() holds, and are otherwise fixed at false, false and true.
 * One MustRunCriteria object is created here, and both the getter and the Action method work on
 * it.
 */
package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationDefaults;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.config.TestAcceleratorProperties;
import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.InternalExtension;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.Transformer;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public abstract class DefaultPredictiveTestSelectionExtension implements PredictiveTestSelectionExtensionInternal {

    private final PredictiveTestSelectionExtension.MustRunCriteria mustRunCriteria;

    @Inject
    public DefaultPredictiveTestSelectionExtension(ObjectFactory objectFactory, ProviderFactory providers, Provider<InternalExtension> stateAccess) {
        getEnabled().convention(false);
        getServer().convention(TestAccelerationDefaults.server(providers, stateAccess));
        getAccessKey().convention(TestAccelerationDefaults.accessKey(providers, stateAccess));
        getAllowUntrustedServer().convention(TestAccelerationDefaults.allowUntrustedServer(providers, stateAccess));
        if (TestAcceleratorProperties.isLocalTest()) {
            getDryRun().convention(booleanProperty(providers.gradleProperty("gradle.internal.testselection.dryRun")));
            getDebug().convention(booleanProperty(providers.gradleProperty("gradle.internal.testselection.debug")));
            // Unlike dry run and debug, an unset flaky-test property falls back to true, matching
            // the non-local default.
            getAlwaysSelectFlakyTests().convention(booleanPropertyOrDefault(providers.gradleProperty("gradle.internal.testselection.alwaysSelectFlakyTests"), true));
        } else {
            getDryRun().convention(false);
            getDebug().convention(false);
            getAlwaysSelectFlakyTests().convention(true);
        }

        this.mustRunCriteria = objectFactory.newInstance(MustRunCriteria.class);

    }

    @Keep
    @Override
    public PredictiveTestSelectionExtension.MustRunCriteria getMustRun() {
        return mustRunCriteria;
    }

    @Keep
    @Override
    public void mustRun(Action<? super PredictiveTestSelectionExtension.MustRunCriteria> action) {
        action.execute(mustRunCriteria);
    }


    private static Provider<Boolean> booleanProperty(Provider<String> value) {
        return booleanPropertyOrDefault(value, false);
    }

    /**
     * An unset property gives defaultValue, while a set one is true only for the empty string or
     * "true" in any case; so "TRUE" and "" give true, and "false" or "yes" give false.
     */
    private static Provider<Boolean> booleanPropertyOrDefault(Provider<String> value, boolean defaultValue) {
        return value
            .map(new Transformer<Boolean, String>() {
                @Override
                public Boolean transform(String value) {
                    return "".equals(value) || "true".equalsIgnoreCase(value);
                }
            })
            .orElse(defaultValue);
    }


}
