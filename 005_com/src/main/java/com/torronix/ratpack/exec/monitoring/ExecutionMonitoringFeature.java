package com.torronix.ratpack.exec.monitoring;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * A switchable feature whose settings are read as ExecutionMonitoringConfig.
 */
@KeepName
public interface ExecutionMonitoringFeature extends ConfigurableFeature<ExecutionMonitoringConfig> {
}
