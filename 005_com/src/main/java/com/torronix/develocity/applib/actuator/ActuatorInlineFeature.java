/*
 * Toggle that serves the actuator handlers inside the application's own server instead of a
 * separate one.
 */
package com.torronix.develocity.applib.actuator;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ActuatorInlineFeature extends Feature3 {}
