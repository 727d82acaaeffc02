package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.health.exec.DefaultHealthCheckExecuter;
import com.torronix.ratpack.health.exec.HealthCheckExecFeature;

/**
 * Binds the health check executer.
 *
 * <p>Classes that observe the results of an execution should be registered via {@link com.torronix.enterprise.edgenode.HealthCheckResultsEvent}</p>
 */
public final class HealthCheckExecModule extends BaseModule {

    /**
     * Each required module is installed here, so this module can be used on its own.
     */
    @Override
    protected void configure() {
        install(new ClockModule());
        install(new FeatureModule());
        install(new HealthCheckProvidersModule());
        install(new EventModule());

        // Health check execution is turned on unless configured otherwise.
        Feature2.of(HealthCheckExecFeature.class, binder(), feature -> feature.defaultEnabled());

        // Declares the listener set so it can be empty when no logger module is installed.
        ExecutionEvent.declareListenerSet(binder(), HealthCheckResultsEvent.class);

        // Binding the concrete class too lets it be injected directly as the same binding.
        bind(HealthCheckExecuter.class).to(DefaultHealthCheckExecuter.class);
        bind(DefaultHealthCheckExecuter.class);
    }

}
