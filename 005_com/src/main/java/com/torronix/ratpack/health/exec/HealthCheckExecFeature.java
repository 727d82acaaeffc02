package com.torronix.ratpack.health.exec;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * Feature key whose configuration is a HealthCheckExecConfig.
 */
@KeepName
public interface HealthCheckExecFeature extends ConfigurableFeature<HealthCheckExecConfig> {
}
