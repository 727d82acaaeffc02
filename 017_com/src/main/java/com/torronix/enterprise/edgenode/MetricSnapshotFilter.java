/*
 * Decides which Prometheus metric snapshots are exposed and under what names. The constructor
 * flattens a public-metrics config into name prefixes, rename prefixes and service-name prefixes.
 * filterInto then emits a snapshot under its own name when a name prefix matches, and also a
 * renamed copy when a rename key matches. Copies keep only data points whose svc.name label starts
 * with an included service prefix, or that carry no such label. When the feature reports disabled,
 * every snapshot and data point passes.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.torronix.edge.node.metrics.PublicMetricsConfig;
import com.torronix.edge.node.metrics.PublicMetricsFeature;

import io.prometheus.metrics.model.snapshots.CounterSnapshot;
import io.prometheus.metrics.model.snapshots.DataPointSnapshot;
import io.prometheus.metrics.model.snapshots.GaugeSnapshot;
import io.prometheus.metrics.model.snapshots.HistogramSnapshot;
import io.prometheus.metrics.model.snapshots.InfoSnapshot;
import io.prometheus.metrics.model.snapshots.Labels;
import io.prometheus.metrics.model.snapshots.MetricMetadata;
import io.prometheus.metrics.model.snapshots.MetricSnapshot;
import io.prometheus.metrics.model.snapshots.MetricSnapshots;
import io.prometheus.metrics.model.snapshots.StateSetSnapshot;
import io.prometheus.metrics.model.snapshots.SummarySnapshot;
import io.prometheus.metrics.model.snapshots.UnknownSnapshot;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Filters {@link io.prometheus.metrics.model.snapshots.MetricSnapshot} instances based on a set of include prefixes
 * and rename-and-include prefixes.
 */
class MetricSnapshotFilter {

    /**
     * A name must start with one of these prefixes to be emitted under its own name: the enabled
     * metrics plus every rename target, so a metric already named with a target prefix also
     * passes.
     */
    private final Set<String> allowedNames;
    /**
     * Maps an old name prefix to the prefix that replaces it in the renamed copy.
     */
    private final Map<String, String> renames;
    /**
     * These prefixes are matched against each data point's svc.name label; when the set is empty,
     * every labelled data point is dropped unless allowAll is set.
     */
    private final Set<String> includedServices;
    private final boolean allowAll;

    MetricSnapshotFilter(PublicMetricsFeature metricsFeature, @Nullable PublicMetricsConfig publicMetricsConfig) {
        this(metricsFeature.isDisabled(), publicMetricsConfig);
    }

    MetricSnapshotFilter(boolean disabled, @Nullable PublicMetricsConfig publicMetricsConfig) {
        this.allowAll = disabled;
        // A null config leaves all three collections empty, so no name is allowed and nothing is
        // renamed; output then comes only through allowAll.
        if (publicMetricsConfig == null) {
            this.allowedNames = Collections.emptySet();
            this.renames = Collections.emptyMap();
            this.includedServices = Collections.emptySet();
        } else {
            this.allowedNames = Sets.newHashSet(
                Iterables.concat(
                    publicMetricsConfig.getEnabledMetrics(),
                    publicMetricsConfig.getTags().values()
                )
            );
            this.renames = Map.copyOf(publicMetricsConfig.getTags());
            // The config's disabled-metrics set is used here as the service-name prefixes, and it
            // is kept as returned rather than copied.
            this.includedServices = publicMetricsConfig.getDisabledMetrics();
        }
    }

    /**
     * Filters a given {@link MetricSnapshot} and adds it to
     * the provided {@link MetricSnapshots.Builder} instance if it is allowed.
     */
    public void filterInto(MetricSnapshots.Builder builder, MetricSnapshot snapshot) {
        String name = snapshot.getMetadata().getName();
        // With allowAll the snapshot is added as is, but the rename step below still runs, so a
        // metric with a matching rename key appears twice.
        if (allowAll) {
            builder.metricSnapshot(snapshot);
        }
        if (!allowAll) {
            if (isAllowed(name)) {
                builder.metricSnapshot(copyWithName(snapshot, name));
            }
        }
        // This runs whether or not the name was allowed, so a metric whose name matches only a
        // rename key is exported solely under its new name.
        String renamedName = rename(name);
        if (renamedName != null) {
            builder.metricSnapshot(copyWithName(snapshot, renamedName));
        }
    }

    /**
     * Checks if a given metric name is allowed by any of the configured include prefixes.
     */
    private boolean isAllowed(String name) {
        // An empty-string prefix would match every name, because every string starts with "".
        return allowedNames.stream().anyMatch(name::startsWith);
    }

    /**
     * Attempts to map the name of a metric snapshot to a new name based on the configured rename-and-include prefixes.
     */
    @Nullable
    private String rename(String name) {
        // The first key in the map's iteration order that prefixes the name wins; Map.copyOf fixes
        // no order, so with overlapping keys the longer key is not guaranteed to be chosen.
        for (Map.Entry<String, String> entry : renames.entrySet()) {
            String oldName = entry.getKey();
            if (name.startsWith(oldName)) {
                String newName = entry.getValue();
                // Example: the key edge.service. with the value public. turns
                // edge.service.served.size into public.served.size, keeping the suffix after the
                // matched prefix.
                return newName + name.substring(oldName.length());
            }
        }
        return null;
    }

    /**
     * Creates a copy of the given metric snapshot with a new name, keeping only the allowed data points.
     */
    private MetricSnapshot copyWithName(MetricSnapshot snapshot, String name) {
        MetricMetadata metricMetadata = snapshot.getMetadata();
        MetricMetadata newMetricMetadata = new MetricMetadata(name, metricMetadata.getHelp(), metricMetadata.getUnit());
        // Each snapshot type needs its own builder, so every case repeats the same steps: copy the
        // name, unit and help, then add only the allowed data points. A copy may end up with no
        // data points and is still returned.
        switch (snapshot) {
            case CounterSnapshot counterSnapshot -> {
                CounterSnapshot.Builder builder = CounterSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (CounterSnapshot.CounterDataPointSnapshot dataPoint : counterSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case GaugeSnapshot gaugeSnapshot -> {
                GaugeSnapshot.Builder builder = GaugeSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (GaugeSnapshot.GaugeDataPointSnapshot dataPoint : gaugeSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case HistogramSnapshot histogramSnapshot -> {
                HistogramSnapshot.Builder builder = HistogramSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (HistogramSnapshot.HistogramDataPointSnapshot dataPoint : histogramSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case SummarySnapshot summarySnapshot -> {
                SummarySnapshot.Builder builder = SummarySnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (SummarySnapshot.SummaryDataPointSnapshot dataPoint : summarySnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case InfoSnapshot infoSnapshot -> {
                InfoSnapshot.Builder builder = InfoSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (InfoSnapshot.InfoDataPointSnapshot dataPoint : infoSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case StateSetSnapshot stateSetSnapshot -> {
                StateSetSnapshot.Builder builder = StateSetSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (StateSetSnapshot.StateSetDataPointSnapshot dataPoint : stateSetSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            case UnknownSnapshot unknownSnapshot -> {
                UnknownSnapshot.Builder builder = UnknownSnapshot.builder();
                copyMetadata(newMetricMetadata, builder);
                for (UnknownSnapshot.UnknownDataPointSnapshot dataPoint : unknownSnapshot.getDataPoints()) {
                    if (isAllowedDataPoint(dataPoint)) {
                        builder.dataPoint(dataPoint);
                    }
                }
                return builder.build();
            }
            // Any other snapshot subtype throws here, which aborts the whole filterInto call.
            default -> throw new IllegalStateException("Unexpected value: " + snapshot);
        }
    }

    /**
     * Checks if a given data point is allowed: always when all metrics are allowed, otherwise when it carries no
     * service name label or its service name matches one of the included service prefixes.
     */
    private boolean isAllowedDataPoint(DataPointSnapshot dataPoint) {
        if (allowAll) {
            return true;
        }
        Labels labels = dataPoint.getLabels();
        // Data points without svc.name are kept. Labelled ones must match an included service
        // prefix; for example, the prefix edge keeps svc.name edge-api.
        if (labels.contains("svc.name")) {
            return matchesService(labels.get("svc.name"));
        } else {
            return true;
        }
    }

    /**
     * The self-typed bound keeps the chained name, unit and help calls on the concrete builder
     * type.
     */
    private static <T extends MetricSnapshot.Builder<T>> void copyMetadata(MetricMetadata newMetricMetadata, MetricSnapshot.Builder<T> builder) {
        builder
            .name(newMetricMetadata.getName())
            .unit(newMetricMetadata.getUnit())
            .help(newMetricMetadata.getHelp());
    }

    /**
     * This is a prefix match, not equality: any service name that begins with an included prefix
     * passes.
     */
    private boolean matchesService(String serviceName) {
        return includedServices.stream().anyMatch(serviceName::startsWith);
    }
}
