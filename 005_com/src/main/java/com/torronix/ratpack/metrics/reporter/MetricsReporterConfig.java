/*
 * Settings read under the /metricsReporter root for a metrics reporter. The reporter type picks
 * both the default port and the shape of the metric path, and the other values fall back to the
 * defaults shown when they are not set.
 */
package com.torronix.ratpack.metrics.reporter;

import com.torronix.enterprise.buildcachenode.ConfigAnnotation;
import com.torronix.enterprise.buildcachenode.ConfigBuilderType;
import com.torronix.enterprise.buildcachenode.ConfigRoot;
import com.torronix.enterprise.buildcachenode.ConfigType;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@ConfigAnnotation
@KeepNameAndProperties
@ConfigRoot(path = "/metricsReporter")
public interface MetricsReporterConfig extends ConfigType<MetricsReporterConfig, ImmutableMetricsReporterConfig, ImmutableMetricsReporterConfig.Builder> {

    /**
     * Each constant carries the port that getPort falls back to for that reporter type.
     */
    @KeepNameAndProperties
    enum ReporterType {
        STATSD(28125),
        PLAIN(22003),
        PICKLE(22004);

        private final int port;

        ReporterType(int port) {
            this.port = port;
        }
    }

    default ReporterType getReporterType() {
        return ReporterType.STATSD;
    }

    /**
     * No default is given, so the host is absent unless it is configured.
     */
    Optional<String> getHost();

    /**
     * Follows the reporter type, e.g. PICKLE gives 22004 and the default STATSD gives 28125.
     */
    default int getPort() {
        return getReporterType().port;
    }

    List<String> getIncludedMetrics();

    List<String> getExcludedMetrics();

    default String getPrefix() {
        return "gradle";
    }

    default String getFallbackName() {
        return "default";
    }

    default Duration getInterval() {
        return Duration.ofMinutes(1);
    }

    /**
     * Computed from other values rather than stored as its own attribute. With the defaults,
     * STATSD gives "gradle.default", while PLAIN or PICKLE give "stats.gauges.gradle.default".
     */
    @Value.NonAttribute
    default String getMetricPath() {
        return getReporterType() == ReporterType.STATSD
                ? String.format("%s.%s", getPrefix(), getFallbackName())
                : String.format("stats.gauges.%s.%s", getPrefix(), getFallbackName());
    }

    default String getDatabase() {
        return "database";
    }

    interface Builder extends ConfigBuilderType<MetricsReporterConfig, ImmutableMetricsReporterConfig.Builder> {
    }
}
