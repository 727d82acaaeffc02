package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.config.MeterFilter;
import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Set;

/**
 * The one meter registry of the app (Prometheus), with every bound {@link MeterFilter} applied.
 */
public final class MetricsModule extends BaseModule {

    @Override
    protected void configure() {
        // Declared so the filter set may be empty.
        Multibinder.newSetBinder(binder(), MeterFilter.class);
        bind(MeterRegistry.class).to(PrometheusMeterRegistry.class);
    }

    @Provides
    @Singleton
    static PrometheusMeterRegistry providePrometheusMeterRegistry(Set<MeterFilter> filters) {
        PrometheusMeterRegistry registry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
        filters.forEach(registry.config()::meterFilter);
        return registry;
    }
}
