package com.torronix.ratpack.health.exec;

import com.torronix.enterprise.edgenode.Feature;
import com.torronix.obfuscation.KeepName;

/**
 * Marker feature whose name is kept through renaming.
 */
@KeepName
public interface HealthCheckAlertFeature extends Feature {}
