/*
 * Feature whose enabled state decides whether startup timings become gauges.
 */
package com.torronix.ratpack.servicemetrics;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface ServiceMetricsReportingFeature extends Feature3 {
}
