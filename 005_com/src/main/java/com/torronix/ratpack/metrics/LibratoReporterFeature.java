/*
 * Declares no members of its own and parameterizes its parent interface with MetricsConfig.
 */
package com.torronix.ratpack.metrics;

@com.torronix.d.b
public interface LibratoReporterFeature extends com.torronix.ratpack.e.a<MetricsConfig> {}
