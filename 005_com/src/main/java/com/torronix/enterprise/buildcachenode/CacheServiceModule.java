/*
 * Provides one shared CacheMetricSet and adds a MetricsContributor to a Guice set. The
 * contributor's operation registers all the cache gauges into a given Dropwizard MetricRegistry.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;

import ratpack.exec.Operation;

public class CacheServiceModule extends BaseModule {

    @Provides
    @Singleton
    public CacheMetricSet provideCacheMetricSet(FileStoreStateSupplier storageStateRef, MetricsConfig metricsConfig) {
        return new CacheMetricSet(storageStateRef);
    }

    @Singleton
    @ProvidesIntoSet
    MetricsContributor provideMetricRegistrar(CacheMetricSet cacheMetricSet) {
        return new MetricsContributor() {
            @Override
            public Operation createOperation(MetricRegistry metricRegistry) {
                // Registration is deferred into an Operation, so nothing is added until the caller
                // executes it. registerAll fails if a name is already present in the registry.
                return Operation.of(() -> metricRegistry.registerAll(cacheMetricSet));
            }
        };
    }
}
