/*
 * Ties metric registration to startup. DependsOn makes services that are contributors start before
 * this one, and each bound contributor's operation then runs against the shared registry.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;

import java.util.Set;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * A service that runs the operations of all the registered {@link MetricsContributor}s on start.
 */
@DependsOn(MetricsContributor.class)
public final class MetricsRegistrationService implements CacheService {

    private final MetricRegistry registry;
    private final Set<MetricsContributor> contributors;

    @Inject
    MetricsRegistrationService(MetricRegistry metricsRegistry, Set<MetricsContributor> hasMetricsSet) {
        this.registry = metricsRegistry;
        this.contributors = hasMetricsSet;
    }

    @Override
    public void onStart(StartEvent event) {
        // Ratpack operations are lazy, and then() is what actually runs them. Without it, no
        // contributor's metrics would be registered.
        OperationLoop.runEach(contributors, contributor -> contributor.createOperation(registry)).then();
    }
}
