/*
 * Declares no members and only extends com.torronix.ratpack.e.a with MetricsConfig as its type
 * argument.
 */
package com.torronix.ratpack.metrics;

@com.torronix.e.b
public interface StatsDReporterFeature extends com.torronix.ratpack.e.a<MetricsConfig> {}
