package com.torronix.develocity.applib.actuator;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * When enabled, the handlers are served inline on the application's own server.
 */
@KeepName
public interface ActuatorInlineFeature extends Feature {}
