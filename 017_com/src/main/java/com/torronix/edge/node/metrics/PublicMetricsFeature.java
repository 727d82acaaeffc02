/*
 * Feature type configured by the public metrics settings.
 */
package com.torronix.edge.node.metrics;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface PublicMetricsFeature extends Feature2<PublicMetricsConfig> {}
