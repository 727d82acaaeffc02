/*
 * Marker feature type with no members, which StatusFeatureModule registers and configures.
 */
package com.torronix.ratpack.health.exec.status;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
interface LogHealthCheckStatusFeature extends Feature3 {
}
