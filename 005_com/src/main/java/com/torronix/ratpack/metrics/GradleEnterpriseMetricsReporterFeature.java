/*
 * Metrics reporter feature whose configuration type is MetricsConfig; declares no members itself.
 */
package com.torronix.ratpack.metrics;

import com.torronix.obfuscation.KeepName;

@KeepName
public interface GradleEnterpriseMetricsReporterFeature extends com.torronix.ratpack.feature.b<MetricsConfig> {
}
