package com.torronix.develocity.applib.actuator;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * Controls whether the actuator handlers are served at all.
 */
@KeepName
public interface ActuatorFeature extends ConfigurableFeature<ActuatorConfig> {}
