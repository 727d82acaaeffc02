/*
 * Marker type naming the metrics reporter feature, typed by MetricsReporterConfig.
 */
package com.torronix.ratpack.metrics.reporter;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
public interface MetricsReporterFeature extends Feature<MetricsReporterConfig> {
}
