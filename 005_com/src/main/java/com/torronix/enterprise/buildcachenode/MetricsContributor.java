package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import ratpack.exec.Operation;

/**
 * An object that contributes custom metrics to the combined metric registry.
 * To contribute operations at the time of application startup, a {@link MetricsContributor} must be added as an implementation to
 * multi-binding {@code Set<MetricsContributor>}, using the following snippet.
 * {@snippet :
 * Multibinder.newSetBinder(binder(), MetricsContributor.class)
 *            .addBinding().to(CustomMetricsContributor.class);
 * }
 */
public interface MetricsContributor {

    /**
     * Shared do-nothing contributor, so callers can hold a contributor without a null check.
     */
    MetricsContributor NOOP = new MetricsContributor() {
    };

    /**
     * Returns an {@link Operation} that registers custom metrics.
     *
     * @param metricRegistry The metrics registry the metrics should be added to.
     */
    default Operation createOperation(MetricRegistry metricRegistry) {
        // The default contributes no metrics, so implementers only override this when they
        // register something.
        return Operation.noop();
    }

    /**
     * Each call adds one more element to the shared Set<MetricsContributor>, and Guice merges
     * bindings from every module that calls it.
     */
    static LinkedBindingBuilder<MetricsContributor> newBinding(Binder binder) {
        return Multibinder.newSetBinder(binder, MetricsContributor.class).addBinding();
    }

    /**
     * Binds a {@link MetricsContributor} implementation.
     */
    static void bindContributor(Binder binder, Class<? extends MetricsContributor> contributorClass) {
        // The class is bound into the set rather than an instance, so Guice builds it and any
        // scoping annotation on it still applies.
        newBinding(binder).to(contributorClass);
    }
}
