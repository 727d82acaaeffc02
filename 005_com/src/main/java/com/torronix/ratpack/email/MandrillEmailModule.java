/*
 * Declares MandrillEmailSenderFeature with MandrillConfig as its configuration.
 */
package com.torronix.ratpack.email;

import com.google.common.base.Strings;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

import java.util.function.Predicate;

public final class MandrillEmailModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        // The feature requires the PRIVATE audience and the DEV environment. It is enabled only
        // when the API key is neither null nor empty.
        ConfigurableFeature.of(MandrillEmailSenderFeature.class, binder(), c -> c
            .requireAudience(Visibility.PRIVATE)
            .requireEnvironments(AppEnv.DEV)
            .enableIf((Predicate<MandrillConfig>) config -> !Strings.isNullOrEmpty(config.getApiKey()))
        );
    }

}
