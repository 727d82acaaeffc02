/*
 * Marks the execution-monitoring feature, with ExecutionMonitoringConfig as its settings type.
 */
package com.torronix.ratpack.exec.monitoring;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface ExecutionMonitoringFeature extends Feature2<ExecutionMonitoringConfig> {
}
