/*
 * Holds the settings for a metrics reporter: reporter type, host, port, include and exclude regex
 * lists, and a metric name prefix. The constructor fills in a missing type and port and builds the
 * prefix from instance and source, so the getters return values that are already resolved.
 */
package com.torronix.ratpack.metrics;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

@KeepNameAndProperties
public final class GradleEnterpriseMetricsReporterConfig {

    private static final String DEFAULT_INSTANCE = "gradle";

    final ReporterType reporterType;

    private final String host;
    private final int port;
    private final String prefix;
    private final List<String> excludeFilterRegexs;
    private final List<String> includeFilterRegexs;

    @JsonCreator
    public GradleEnterpriseMetricsReporterConfig(ReporterType reporterType, String host, Integer port,
                                                 List<String> excludeFilterRegexs,
                                                 List<String> includeFilterRegexs,
                                                 String instance,
                                                 String source) {
        // A null type falls back to STATSD; this must run first because the port default and
        // buildPrefix both read this.reporterType.
        this.reporterType = ObjectUtils.firstNonNull(reporterType, ReporterType.STATSD);
        this.host = host;
        // A null port takes the resolved type's default, e.g. PLAIN with no port gives 22003.
        this.port = ObjectUtils.firstNonNull(port, this.reporterType.defaultPort);
        this.excludeFilterRegexs = excludeFilterRegexs;
        this.includeFilterRegexs = includeFilterRegexs;
        // Instance defaults to "gradle"; source is used as given and is not defaulted.
        this.prefix = this.buildPrefix(ObjectUtils.firstNonNull(instance, DEFAULT_INSTANCE), source);
    }

    public static GradleEnterpriseMetricsReporterConfig createDefault() {
        // Yields STATSD, port 28125, null host and lists, and prefix "gradle.source".
        return new GradleEnterpriseMetricsReporterConfig(null, null, null, null, null, null, "source");
    }

    public ReporterType getReporterType() {
        return reporterType;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<String> getExcludeFilterRegexs() {
        return excludeFilterRegexs;
    }

    public List<String> getIncludeFilterRegexs() {
        return includeFilterRegexs;
    }

    /**
     * STATSD joins instance and source with a dot; PLAIN and PICKLE add a stats.gauges prefix,
     * e.g. instance "ci" and source "x" give "stats.gauges.ci.x".
     */
    private String buildPrefix(String instance, String source) {
        return reporterType == ReporterType.STATSD ?
            String.format("%s.%s", instance, source) : String.format("stats.gauges.%s.%s", instance, source);
    }

    @KeepNameAndProperties
    enum ReporterType {
        /**
         * Each constant carries the port used when no port is configured.
         */
        STATSD(28125),
        PLAIN(22003),
        PICKLE(22004);

        private final int defaultPort;

        ReporterType(int defaultPort) {
            this.defaultPort = defaultPort;
        }
    }
}
