/*
 * Declares the configuration read from "/metricsReporter" for the metrics reporter: reporter type,
 * target host and port, name filters, the naming of emitted metrics and the reporting interval.
 * Default methods supply the fallback values, and the enum supplies a default port for each
 * reporter type.
 */
package com.torronix.ratpack.metrics.reporter.graphite;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/metricsReporter")
public interface MetricsReporterConfig extends Buildable<MetricsReporterConfig, ImmutableMetricsReporterConfig, ImmutableMetricsReporterConfig.Builder> {

    default ReporterType getReporterType() {
        return ReporterType.STATSD;
    }

    /**
     * Has no default; the module treats a missing or blank host as disabling the reporter.
     */
    Optional<String> getHost();

    /**
     * Follows the chosen type when no port is set, so choosing PICKLE alone gives port 22004.
     */
    default int getPort() {
        return getReporterType().port;
    }

    List<String> getExcludePatterns();

    List<String> getIncludePatterns();

    default String getMetricsGroup() {
        return "gradle";
    }

    default String getMetricsName() {
        return "default";
    }

    default Duration getReportingInterval() {
        return Duration.ofMinutes(1);
    }

    // StatsD uses a plain prefix; Graphite reporters are placed under the gauges namespace
    @Value.NonAttribute
    default String getMetricPrefix() {
        // With the default group and name, STATSD yields "gradle.default" and PLAIN or PICKLE
        // yield "stats.gauges.gradle.default"; NonAttribute keeps it derived from the other values
        // rather than set on the builder.
        return getReporterType() == ReporterType.STATSD
            ? String.format("%s.%s", getMetricsGroup(), getMetricsName())
            : String.format("stats.gauges.%s.%s", getMetricsGroup(), getMetricsName());
    }

    default String getDatabaseName() {
        return "database";
    }

    interface Builder extends ConfigBuilder<MetricsReporterConfig, ImmutableMetricsReporterConfig.Builder> {}

    @KeepNameAndProperties
    enum ReporterType {
        /**
         * Each constant carries the port that getPort falls back to.
         */
        STATSD(28125),
        PLAIN(22003),
        PICKLE(22004),
        ;

        private final int port;

        ReporterType(int defaultPort) {
            this.port = defaultPort;
        }
    }
}
