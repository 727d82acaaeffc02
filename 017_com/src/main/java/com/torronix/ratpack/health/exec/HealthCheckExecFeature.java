/*
 * Feature interface whose settings come from HealthCheckExecConfig, adding no members.
 */
package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.edgenode.ConfigurableFeature;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface HealthCheckExecFeature extends ConfigurableFeature<HealthCheckExecConfig> {}
