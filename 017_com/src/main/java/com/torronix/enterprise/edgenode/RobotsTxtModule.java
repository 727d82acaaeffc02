/*
 * Binds robots.txt serving. RobotsTxt is an optional binding, so the handler receives an empty
 * Optional unless another module sets it. The serving toggle's default enablement is keyed on PROD
 * and PUBLIC.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.ratpack.robotstxt.ServeRobotsTxtFileFeature;

public final class RobotsTxtModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new FeatureModule());

        OptionalBinder.newOptionalBinder(binder(), RobotsTxt.class);
        bind(RobotsTxtHandler.class);

        FeatureBinder.of(ServeRobotsTxtFileFeature.class, binder(),
            spec -> spec.toggle().defaults(defaults -> defaults.enabled().when(RunEnvironment.PROD, Exposure.PUBLIC)));
    }
}
