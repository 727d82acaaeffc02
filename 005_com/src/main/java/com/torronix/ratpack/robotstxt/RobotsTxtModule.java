/*
 * Guice module that wires robots.txt serving. It declares RobotsTxt as an optional binding that
 * applications may fill with their own content, and binds the handler. It registers the serve
 * feature, which is on by default only for the production environment with a public audience.
 */
package com.torronix.ratpack.robotstxt;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.edgenode.Audience;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.RunEnvironment;

public final class RobotsTxtModule extends AbstractModule {

    @SuppressWarnings("UnstableApiUsage")
    @Override
    protected void configure() {
        install(new FeatureModule());
        // With no binding elsewhere, the handler receives an empty Optional.
        OptionalBinder.newOptionalBinder(binder(), RobotsTxt.class);
        bind(RobotsTxtHandler.class);

        Feature3.of(ServeRobotsTxtFileFeature.class, binder(), configurer -> {
            configurer.optional()
                .defaultEnabledWhen(context ->
                    context.environment().matches(RunEnvironment.PROD, Audience.PUBLIC)
                );
        });
    }
}
