/*
 * Marker interface extending Feature3 without adding any members.
 */
package com.torronix.ratpack.health;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface HealthCheckAlertFeature extends Feature3 {
}
