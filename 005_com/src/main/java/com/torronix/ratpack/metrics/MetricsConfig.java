/*
 * Combines a request timing blacklist regex string with the reporter settings. Guice and Jackson
 * both build it through the same constructor, and createDefault supplies a ready-made instance.
 */
package com.torronix.ratpack.metrics;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.inject.Inject;
import com.torronix.enterprise.c.i;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@i(a = "/metrics")
public final class MetricsConfig {
    private final String requestTimingBlackListRegex;
    private final GradleEnterpriseMetricsReporterConfig gradleEnterpriseReporter;

    /**
     * Neither argument is checked for null, so either getter can return null when a value is
     * absent.
     */
    @Inject
    @JsonCreator
    public MetricsConfig(String requestTimingBlackListRegex, GradleEnterpriseMetricsReporterConfig gradleEnterpriseReporter) {
        this.requestTimingBlackListRegex = requestTimingBlackListRegex;
        this.gradleEnterpriseReporter = gradleEnterpriseReporter;
    }

    public String getRequestTimingBlackListRegex() {
        return requestTimingBlackListRegex;
    }

    public GradleEnterpriseMetricsReporterConfig getGradleEnterpriseReporter() {
        return gradleEnterpriseReporter;
    }

    public static MetricsConfig createDefault() {
        // The reporter part is the default STATSD config: port 28125 and prefix "gradle.source".
        return new MetricsConfig("", GradleEnterpriseMetricsReporterConfig.createDefault());
    }
}
