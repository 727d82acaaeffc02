/*
 * Guice module that installs the crypto and services modules and binds the cache registry. It also
 * adds a metrics contributor whose operation copies cache metrics into the application's metric
 * registry.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.multibindings.ProvidesIntoSet;

import ratpack.exec.Operation;

public final class CacheModule extends BaseModule {
    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new ServicesModule());

        bind(CacheRegistry.class);
    }

    @ProvidesIntoSet
    static MetricsContributor provideMetricsOperation() {
        return new MetricsContributor() {
            @Override
            public Operation createOperation(MetricRegistry metricRegistry) {
                // Reads the static default registry, not the injected CacheRegistry, so only
                // caches built on getDefault() are exported this way.
                return Operation.of(() -> CacheRegistry.registerMetrics(metricRegistry));
            }
        };
    }
}
