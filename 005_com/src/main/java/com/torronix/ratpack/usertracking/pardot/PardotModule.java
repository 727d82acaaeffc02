/*
 * Binds the Pardot settings from "/pardot" and decides, once per injector, which cookie-linking
 * and form-handling implementations the app receives. Each has its own private feature switched on
 * by checks on the configuration. The provider methods return the real client only if that feature
 * is enabled and the NOOP instance otherwise, so unset configuration quietly turns the calls off
 * instead of failing.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.google.common.base.Strings;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BuildCacheModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.JacksonModule;
import com.torronix.enterprise.buildcachenode.ValidatorModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.http.client.HttpClientModule;

import java.util.function.Predicate;

public final class PardotModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new JacksonModule());
        install(new HttpClientModule());
        install(new BuildCacheModule());
        install(new ValidatorModule());

        ConfigBinder.bind(binder(), "/pardot", PardotConfig.class);

        ConfigurableFeature.of(PardotCookieLinkingFeature.class, binder(), builder -> builder
            .visibility(Visibility.PRIVATE)
            .enabled()
            .whenConfig((Predicate<PardotConfig>) config -> !Strings.isNullOrEmpty(config.trackingAccountId) &&
                !Strings.isNullOrEmpty(config.trackingCampaignId) &&
                !Strings.isNullOrEmpty(config.cookieLinkingBaseUrl)));

        ConfigurableFeature.of(PardotFormHandlerFeature.class, binder(), builder -> builder
            .visibility(Visibility.PRIVATE)
            .enabled()
            .whenConfig((Predicate<PardotConfig>) config -> !Strings.isNullOrEmpty(config.formHandlerBaseUrl)));
    }

    @Provides
    @Singleton
    CookieLinker cookieLinker(PardotCookieLinkingFeature pardotCookieLinkingFeature, Injector injector) {
        // The client is fetched through the injector here, not taken as a parameter, so it is
        // constructed only when enabled and its URI parsing never sees an unset URL.
        return pardotCookieLinkingFeature.isEnabled() ? injector.getInstance(CookieLinkingClient.class) : CookieLinker.NOOP;
    }

    @Provides
    @Singleton
    FormHandler formHandler(PardotFormHandlerFeature pardotFormHandlerFeature, Injector injector) {
        return pardotFormHandlerFeature.isEnabled() ? injector.getInstance(FormHandlerClient.class) : FormHandler.NOOP;
    }
}
