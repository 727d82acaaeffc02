/*
 * Feature toggle carrying ActuatorConfig; when it is disabled, neither the separate actuator nor
 * the inline actuator is set up.
 */
package com.torronix.develocity.applib.actuator;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface ActuatorFeature extends Feature2<ActuatorConfig> {}
