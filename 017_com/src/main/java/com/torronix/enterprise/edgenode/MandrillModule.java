/*
 * Declares the Mandrill sender feature with private visibility for the DEV environment. It is
 * enabled only when the Mandrill config has an API key that is neither null nor empty.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.torronix.ratpack.email.MandrillConfig;
import com.torronix.ratpack.email.MandrillEmailSenderFeature;

public final class MandrillModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        ConfigFeatureBinding.of(MandrillEmailSenderFeature.class, binder(), builder -> builder
            .visibility(Visibility.PRIVATE)
            .environments(RunEnvironment.DEV)
            .enabledWhen((MandrillConfig c) -> !Strings.isNullOrEmpty(c.getApiKey()))
        );
    }
}
