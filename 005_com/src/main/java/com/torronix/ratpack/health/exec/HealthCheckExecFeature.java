/*
 * Declares the health-check execution feature, whose configuration type is HealthCheckExecConfig.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface HealthCheckExecFeature extends Feature2<HealthCheckExecConfig> {
}
