package com.torronix.ratpack.robotstxt;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public final class RobotsTxtModule extends AbstractModule {

    @SuppressWarnings("UnstableApiUsage")
    @Override
    protected void configure() {
        install(new FeatureModule());
        // Declares RobotsTxt as optional so the handler can inject Optional<RobotsTxt> even when
        // nothing binds it.
        OptionalBinder.newOptionalBinder(binder(), RobotsTxt.class);
        bind(RobotsTxtHandler.class);

        // Serving is switched on only in PROD mode with PUBLIC visibility.
        Feature.of(ServeRobotsTxtFileFeature.class, binder(), configurer -> {
            configurer.allowAll()
                .enableIf(context ->
                    context.mode().matches(AppEnv.PROD, Visibility.PUBLIC)
                );
        });
    }
}
