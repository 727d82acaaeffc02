/*
 * Wires a scheduled metrics reporter into Guice. configure installs the supporting modules,
 * registers the reporter feature with its enablement rule and binds GraphiteReporterService.
 * provideReporter then builds a StatsD or Graphite reporter from the feature's configuration, or
 * returns an empty Optional when the feature is disabled. Both builder paths share rate and
 * duration units, the name filter and the prefix.
 */
package com.torronix.ratpack.metrics.reporter.graphite;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ScheduledReporter;
import com.codahale.metrics.graphite.Graphite;
import com.codahale.metrics.graphite.GraphiteReporter;
import com.codahale.metrics.graphite.GraphiteSender;
import com.codahale.metrics.graphite.PickledGraphite;
import com.google.inject.Provides;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BufferAllocatorModule;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;
import com.readytalk.metrics.StatsDReporter;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public final class MetricsReporterModule extends BaseModule {
    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new BufferAllocatorModule());
        install(new ServicesModule());

        // The reporter is only enabled when a host and a non-zero port are configured
        ConfigurableFeature.of(MetricsReporterFeature.class, binder(), feature ->
            feature.enablement().when((Predicate<MetricsReporterConfig>) conf -> !conf.getHost().orElse("").isBlank() && conf.getPort() != 0)
        );

        bind(GraphiteReporterService.class);
    }

    @Provides
    static Optional<ScheduledReporter> provideReporter(MetricsReporterFeature feature, MetricRegistry metricRegistry) {
        // Enablement requires a non-blank host, so the orElseThrow calls below are reached only
        // when a host is set.
        if (!feature.isEnabled()) return Optional.empty();
        return Optional.of(
            (feature.conf().getReporterType() == MetricsReporterConfig.ReporterType.STATSD
                ? buildStatsDReporter(feature.conf(), metricRegistry)
                : buildGraphiteReporter(feature.conf(), metricRegistry)
            )
        );
    }

    /**
     * Rates are reported per second and durations in milliseconds; names rejected by the
     * MetricFilters filter are never sent, and the config's prefix is put before each remaining
     * name.
     */
    private static ScheduledReporter buildGraphiteReporter(MetricsReporterConfig reportingConfig, MetricRegistry metricRegistry) {
        return GraphiteReporter.forRegistry(metricRegistry)
            .convertRatesTo(TimeUnit.SECONDS)
            .convertDurationsTo(TimeUnit.MILLISECONDS)
            .filter(MetricFilters.buildFilter(reportingConfig.getExcludePatterns(), reportingConfig.getIncludePatterns()))
            .prefixedWith(reportingConfig.getMetricPrefix())
            .build(buildGraphiteSender(reportingConfig));
    }

    private static GraphiteSender buildGraphiteSender(MetricsReporterConfig reportingConfig) {
        // PICKLE uses PickledGraphite for batched pickled payloads, and any other type reaching
        // here (PLAIN) uses the line-based Graphite sender.
        return reportingConfig.getReporterType() == MetricsReporterConfig.ReporterType.PICKLE
            ? new PickledGraphite(reportingConfig.getHost().orElseThrow(), reportingConfig.getPort())
            : new Graphite(reportingConfig.getHost().orElseThrow(), reportingConfig.getPort());
    }

    /**
     * Unlike the Graphite path, the host and port go straight to the builder instead of through a
     * sender object; units, filter and prefix match the Graphite path, but the prefix has no
     * "stats.gauges" part.
     */
    private static ScheduledReporter buildStatsDReporter(MetricsReporterConfig reportingConfig, MetricRegistry metricRegistry) {
        return StatsDReporter.forRegistry(metricRegistry)
            .convertRatesTo(TimeUnit.SECONDS)
            .convertDurationsTo(TimeUnit.MILLISECONDS)
            .filter(MetricFilters.buildFilter(reportingConfig.getExcludePatterns(), reportingConfig.getIncludePatterns()))
            .prefixedWith(reportingConfig.getMetricPrefix())
            .build(reportingConfig.getHost().orElseThrow(), reportingConfig.getPort());

    }
}
