/*
 * Declares the legacy actuator feature, configured by ActuatorConfig and marked for removal.
 */
package com.torronix.develocity.applib.actuator.legacy;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public interface ActuatorFeature extends Feature2<ActuatorConfig> {
}
