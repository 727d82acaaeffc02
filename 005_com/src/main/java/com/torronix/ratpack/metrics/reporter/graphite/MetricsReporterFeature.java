/*
 * Feature handle typed by MetricsReporterConfig; the module reads enablement and configuration
 * through it.
 */
package com.torronix.ratpack.metrics.reporter.graphite;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface MetricsReporterFeature extends Feature2<MetricsReporterConfig> {
}
