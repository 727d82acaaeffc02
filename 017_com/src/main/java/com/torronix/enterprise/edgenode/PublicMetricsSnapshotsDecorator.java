/*
 * Post-processes a diagnostic scrape before it is exposed. Snapshots whose names also appear in
 * any non-diagnostic tier pass through unchanged, and all others go through a MetricSnapshotFilter
 * built once from the feature flag and the public-metrics config.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.metrics.PublicMetricsConfig;
import com.torronix.edge.node.metrics.PublicMetricsFeature;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.prometheus.metrics.model.snapshots.MetricSnapshot;
import io.prometheus.metrics.model.snapshots.MetricSnapshots;

import java.util.HashSet;
import java.util.Set;

@Singleton
public class PublicMetricsSnapshotsDecorator {

    private final PrometheusRegistries registries;
    private final MetricSnapshotFilter filter;

    @Inject
    public PublicMetricsSnapshotsDecorator(PrometheusRegistries registries, PublicMetricsFeature metricsFeature, @Nullable PublicMetricsConfig publicMetricsConfig) {
        this.registries = registries;
        this.filter = new MetricSnapshotFilter(metricsFeature, publicMetricsConfig);
    }

    MetricSnapshots decorate(MetricSnapshots metricSnapshots) {
        // The set is rebuilt on every call by scraping each non-diagnostic registry, so each
        // decorated scrape also costs one scrape per other tier.
        Set<String> nonDiagnosticMetricNames = collectNonDiagnosticNames();
        MetricSnapshots.Builder builder = MetricSnapshots.builder();
        for (MetricSnapshot metricSnapshot : metricSnapshots) {
            // Matching uses the exact snapshot name, and no renamed or filtered copy is ever
            // produced for these snapshots.
            if (nonDiagnosticMetricNames.contains(metricSnapshot.getMetadata().getName())) {
                builder.metricSnapshot(metricSnapshot);
            } else {
                filter.filterInto(builder, metricSnapshot);
            }
        }
        return builder.build();
    }

    private Set<String> collectNonDiagnosticNames() {
        HashSet<String> nonDiagnosticMetricNames = new HashSet<>();
        // Only DIAGNOSTIC is skipped, so every other MeterScope value, including any added later,
        // counts as non-diagnostic.
        for (MeterScope tier : MeterScope.values()) {
            if (tier != MeterScope.DIAGNOSTIC) {
                PrometheusMeterRegistry tieredRegistry = registries.registryFor(tier);
                // These registries are scraped directly rather than through the decorating
                // registry, so this does not call decorate again.
                MetricSnapshots nonDiagnosticMetricSnapshots = tieredRegistry.getPrometheusRegistry().scrape();
                for (MetricSnapshot metricSnapshot : nonDiagnosticMetricSnapshots) {
                    nonDiagnosticMetricNames.add(metricSnapshot.getMetadata().getName());
                }
            }
        }
        return nonDiagnosticMetricNames;
    }
}
