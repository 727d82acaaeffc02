/*
 * Wires health-check status logging into dependency injection. It installs the feature and
 * health-check execution modules and registers the logging feature with allowAll and enableAlways.
 * It then makes HealthCheckExecFeature depend on the logging feature and binds StatusLogger as a
 * HealthCheckResultsEvent listener.
 */
package com.torronix.ratpack.health.exec.status;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.health.exec.HealthCheckExecFeature;
import com.torronix.ratpack.health.exec.HealthCheckExecModule;
import com.torronix.ratpack.health.exec.HealthCheckResultsEvent;

public final class StatusFeatureModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new HealthCheckExecModule());

        Feature.of(LogHealthCheckStatusFeature.class, binder(), f -> f.allowAll().enableAlways());
        // Decorates the existing execution feature rather than redefining it, so only the
        // dependency is added.
        ConfigurableFeature.decorate(HealthCheckExecFeature.class, binder(), d -> d.dependsOn(LogHealthCheckStatusFeature.class));

        // Adds StatusLogger as a binding for HealthCheckResultsEvent.
        BindingHelper.addBinding(binder(), HealthCheckResultsEvent.class, StatusLogger.class);
    }
}
