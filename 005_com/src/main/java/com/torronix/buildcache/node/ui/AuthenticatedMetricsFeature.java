/*
 * Marker type that adds no members to Feature3.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface AuthenticatedMetricsFeature extends Feature3 {
}
