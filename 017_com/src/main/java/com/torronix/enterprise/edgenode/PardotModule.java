/*
 * Wires the tracking integration. It installs the modules this integration relies on, binds
 * PardotConfig from the /pardot config section, and registers two private features whose enabled
 * state follows that config. The providers then hand out either the HTTP-backed cookie linker and
 * form submitter or the NOOP versions, so callers can always inject the interfaces.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.usertracking.pardot.PardotConfig;
import com.torronix.ratpack.usertracking.pardot.PardotCookieLinkingFeature;
import com.torronix.ratpack.usertracking.pardot.PardotFormHandlerFeature;

public final class PardotModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ConfigModule());
        install(new HttpClientModule());
        install(new ObjectMapperModule());
        install(new ValidationModule());

        ConfigValue.bindConfig(binder(), "/pardot", PardotConfig.class);

        // Cookie linking needs the account id, the campaign id and the base URL; any one that is
        // null or empty disables it.
        AutoRegister.of(PardotCookieLinkingFeature.class, binder(),
                options -> options.visibility(Visibility.PRIVATE)
                        .enabledWhen()
                        .config((PardotConfig config) ->
                                !Strings.isNullOrEmpty(config.trackingAccountId) &&
                                !Strings.isNullOrEmpty(config.trackingCampaignId) &&
                                !Strings.isNullOrEmpty(config.cookieLinkingBaseUrl))
        );

        // Form submission needs only the form handler base URL.
        AutoRegister.of(PardotFormHandlerFeature.class, binder(),
                options -> options.visibility(Visibility.PRIVATE)
                        .enabledWhen()
                        .config((PardotConfig config) ->
                                !Strings.isNullOrEmpty(config.formHandlerBaseUrl))
        );
    }

    @Provides
    @Singleton
    CookieLinker provideCookieLinker(PardotCookieLinkingFeature feature, Injector injector) {
        // The real class is built through the injector only when the feature is enabled, so its
        // constructor never parses an empty base URL; as a singleton, this choice is made once.
        return feature.isEnabled()
                ? injector.getInstance(PardotCookieLinker.class)
                : CookieLinker.NOOP;
    }

    @Provides
    @Singleton
    FormSubmitter provideFormSubmitter(PardotFormHandlerFeature feature, Injector injector) {
        return feature.isEnabled()
                ? injector.getInstance(PardotFormSubmitter.class)
                : FormSubmitter.NOOP;
    }
}
