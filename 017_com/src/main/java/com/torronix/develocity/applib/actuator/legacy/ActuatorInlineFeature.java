/*
 * Declares the legacy actuator's inline-mode feature, marked for removal and taking no type
 * argument.
 */
package com.torronix.develocity.applib.actuator.legacy;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public interface ActuatorInlineFeature extends Feature3 {
}
