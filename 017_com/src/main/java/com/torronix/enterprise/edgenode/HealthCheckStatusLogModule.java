/*
 * Turns on status logging of health check results. It declares the log feature as enabled by
 * default and makes it a dependent of the health check exec feature. It also binds
 * HealthCheckStatusLogger as a listener for results events.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.health.exec.HealthCheckExecFeature;
import com.torronix.ratpack.health.exec.status.LogHealthCheckStatusFeature;

/**
 * Logs a summary of health check results.
 */
public final class HealthCheckStatusLogModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new HealthCheckExecModule());

        Feature3.of(LogHealthCheckStatusFeature.class, binder(), feature -> feature.options().enabledByDefault());
        Feature2.decorate(HealthCheckExecFeature.class, binder(), feature -> feature.withDependent(LogHealthCheckStatusFeature.class));

        ExecutionEvent.bindListenerType(binder(), HealthCheckResultsEvent.class, HealthCheckStatusLogger.class);
    }

}
