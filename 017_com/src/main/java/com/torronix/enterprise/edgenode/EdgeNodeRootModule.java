/*
 * Top-level module that installs the metrics and eager-singleton modules, enables public metrics
 * only in production, adds the gRPC status binder to the MeterBinder set, and makes the tiered
 * scraper the ScrapeProvider.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.edge.node.metrics.PublicMetricsFeature;

import io.micrometer.core.instrument.binder.MeterBinder;

import java.util.function.Predicate;

public class EdgeNodeRootModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new EdgeNodeMetricsModule());
        install(new EagerSingletonsModule());

        // The cast fixes the lambda's target type; the feature is enabled only when the run
        // environment is PROD.
        Feature2.of(PublicMetricsFeature.class, binder(), feature -> feature
            .enabledWhen((Predicate<FeatureContext>) context -> context.environment().env == RunEnvironment.PROD));

        Multibinder.newSetBinder(binder(), MeterBinder.class)
            .addBinding().to(GrpcStatusMeterBinder.class);

        bind(PublicMetricsSnapshotsDecorator.class);
        // setBinding replaces any default ScrapeProvider declared elsewhere through
        // OptionalBinder.
        OptionalBinder.newOptionalBinder(binder(), ScrapeProvider.class).setBinding().to(TieredMetricsScraper.class);
    }
}
