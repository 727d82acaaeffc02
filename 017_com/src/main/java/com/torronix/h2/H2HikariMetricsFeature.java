/*
 * Marker type extending Feature3 that adds no members of its own.
 */
package com.torronix.h2;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface H2HikariMetricsFeature extends Feature3 {
}
