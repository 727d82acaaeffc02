/*
 * Declares the ActuatorV2 feature, which takes no type argument.
 */
package com.torronix.develocity.armeria.actuator;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface ActuatorV2Feature extends Feature3 {
}
