package com.torronix.ratpack.metrics.reporter.graphite;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * Marker type that lets the reporter config be toggled and injected as a feature.
 */
@KeepName
public interface MetricsReporterFeature extends ConfigurableFeature<MetricsReporterConfig> {
}
