/*
 * Declares the health-check alert feature type, with no members of its own.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface HealthCheckAlertFeature extends Feature3 {
}
