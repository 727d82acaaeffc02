/*
 * Assembles health-check execution. It installs the modules it depends on, declares the feature as
 * optional and exposed to the UI, declares a listener set for results events and binds the
 * executor.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.ClockModule;
import com.torronix.enterprise.edgenode.EventModule;
import com.torronix.enterprise.edgenode.ExecutionEvent;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.HealthCheckProvidersModule;

public final class HealthCheckExecModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        install(new FeatureModule());
        install(new HealthCheckProvidersModule());
        install(new EventModule());

        Feature2.of(HealthCheckExecFeature.class, binder(), spec -> spec
            .exposeToUi()
            .optional());

        ExecutionEvent.declareListenerSet(binder(), HealthCheckResultsEvent.class);

        // HealthCheckExecutor is a @Singleton, so injecting HealthCheckRunner or the executor
        // itself yields the same instance.
        bind(HealthCheckRunner.class).to(HealthCheckExecutor.class);

        bind(HealthCheckExecutor.class);
    }
}
